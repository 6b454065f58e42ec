/*
 * Shows the "title" argument in the title bar and a WebView, filling webContentLayout, that loads
 * the "url" argument; the back image navigates up.
 */
package com.peltenia.video.ui.fragment.web

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.databinding.FragmentWebBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.util.setOnclick

/** Web page opened by action_to_webFragment: shows argument "title" and loads argument "url". */
class WebFragment : BaseFragment1<BaseViewModel, FragmentWebBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mViewBind.titleText.text = arguments?.getString("title")
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, the WebView itself loads the links followed inside it.
        webView.webViewClient = WebViewClient()
        mViewBind.webContentLayout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Without a url argument the WebView stays blank.
        arguments?.getString("url")?.let { webView.loadUrl(it) }
        setOnclick(mViewBind.backImage) { nav().navigateUp() }
    }
}
