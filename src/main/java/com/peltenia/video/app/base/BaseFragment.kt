/*
 * Adds one step to BaseFragment1's setup: the data binding gets the view's lifecycle owner.
 */
package com.peltenia.video.app.base

import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Fragment base with a data binding (a ViewDataBinding made by its static inflate, which goes through
 * DataBindingUtil and the binder mappers); otherwise the same life cycle as [BaseFragment1].
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseFragment1<VM, DB>() {

    /**
     * Set before super, so LiveData in layout expressions is observed with the view lifecycle by
     * the time initView and createObserver run.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        mViewBind.lifecycleOwner = viewLifecycleOwner
        super.onViewCreated(view, savedInstanceState)
    }
}
