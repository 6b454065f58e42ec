/*
 * Shows a paged list of withdrawal records that loads on first display, refreshes on pull and
 * appends pages on scroll. Every request goes through userInfoViewModel.getExtractRecord with a
 * page number and a refresh flag. One LiveData observer passes each result to handleResult, which
 * fills recordAdapter and drives the load-state view and the list. pageNum is the shared state:
 * the first load and each refresh use 1, load-more raises it before asking, and the observer
 * lowers it again when a load-more fails.
 */
package com.peltenia.video.ui.fragment.me

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.kingja.loadsir.core.LoadService
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.app.ext.bindLoadSir
import com.peltenia.video.app.ext.handleResult
import com.peltenia.video.app.ext.setOnLoadMore
import com.peltenia.video.app.ext.setOnRefresh
import com.peltenia.video.app.ext.setupRecyclerView
import com.peltenia.video.databinding.FragmentWithdrawRecordBinding
import com.peltenia.video.ui.adapter.WithdrawRecordAdapter
import com.peltenia.video.viewmodel.request.RequestUserInfoModel
import com.peltenia.video.viewmodel.state.WithdrawRecordViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.util.setOnclick

class WithdrawRecordFragment :
    BaseFragment1<WithdrawRecordViewModel, FragmentWithdrawRecordBinding>() {
    /**
     * Page last asked for; it starts at 1 and is put back to 1 on each pull-to-refresh.
     */
    private var pageNum: Int = 1

    /**
     * Assigned in initView and read by the observer, so no result may reach the observer before
     * initView has run.
     */
    private lateinit var loadsir: LoadService<Any>

    private val userInfoViewModel: RequestUserInfoModel by viewModels()

    private val recordAdapter by lazy { WithdrawRecordAdapter() }

    override fun createObserver() {
        super.createObserver()
        userInfoViewModel.getExtractRecord().observe(this) {
            handleResult(it, recordAdapter, loadsir, mViewBind.recordRecyclerView, mViewBind.swipeRefreshLayout)
            // A failed load-more leaves the page to be asked for again.
            if (!it.isSuccess && !it.isRefresh) pageNum--
            mViewBind.swipeRefreshLayout.isRefreshing = false
            LogUtils.i("Kestrel", "class = MineFragment,method = createObserver $it")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The retry action reloads the current pageNum as a refresh rather than going back to page
        // 1.
        loadsir = mViewBind.swipeRefreshLayout.bindLoadSir {
            userInfoViewModel.getExtractRecord(pageNum, true)
        }
        mViewBind.recordRecyclerView.setupRecyclerView(LinearLayoutManager(context), recordAdapter)
        mViewBind.recordRecyclerView.setOnLoadMore {
            // Raised before the request, so the first load-more asks for page 2 (and lowered again
            // if it fails).
            pageNum++
            userInfoViewModel.getExtractRecord(pageNum, false)
        }
        mViewBind.swipeRefreshLayout.setOnRefresh {
            pageNum = 1
            userInfoViewModel.getExtractRecord(pageNum, true)
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        mViewBind.swipeRefreshLayout.isRefreshing = false
        userInfoViewModel.getExtractRecord(pageNum, true)
        setOnclick(mViewBind.backImage) {
            nav().navigateUp()
        }
    }
}
