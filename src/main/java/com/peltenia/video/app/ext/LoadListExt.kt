/*
 * Glue for paged lists: LoadSir state views, refresh and load-more listeners, and handleResult,
 * which applies one page result to the adapter, the footer and the state view.
 */
package com.peltenia.video.app.ext

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.peltenia.video.app.network.state.PageResult
import com.peltenia.video.app.weight.loadCallBack.EmptyCallback
import com.peltenia.video.app.weight.loadCallBack.ErrorCallback
import com.peltenia.video.app.weight.loadCallBack.LoadingCallback
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/** Wraps this view in LoadSir's state views, loading first; a tap on the error or empty view runs [retry]. */
fun View.bindLoadSir(retry: () -> Unit): LoadService<Any> {
    // lateinit lets the retry lambda use the service that register returns.
    lateinit var loadService: LoadService<Any>
    loadService = LoadSir.getDefault().register(this) {
        // A retry shows the loading view again before reloading.
        showLoading(loadService)
        retry()
    }
    showLoading(loadService)
    return loadService
}

private fun showLoading(loadService: LoadService<Any>) = loadService.showCallback(LoadingCallback::class.java)

fun SwipeRecyclerView.setOnLoadMore(action: () -> Unit) {
    useDefaultLoadMore()
    setLoadMoreListener { action() }
}

fun SwipeRefreshLayout.setOnRefresh(action: () -> Unit) {
    setOnRefreshListener { action() }
}

/** Puts one page into the list: first page replaces, later pages append; states shown through LoadSir. */
fun <T> handleResult(
    result: PageResult<T>,
    adapter: BaseQuickAdapter<T, *>,
    loadService: LoadService<*>,
    recyclerView: SwipeRecyclerView,
    swipeRefreshLayout: SwipeRefreshLayout
) {
    // The refresh spinner stops for every result, success or failure.
    swipeRefreshLayout.isRefreshing = false
    // Tells the footer whether the page was empty and whether more pages exist.
    recyclerView.loadMoreFinish(result.listData.isEmpty(), result.hasMore)
    if (result.isSuccess) {
        if (result.isRefresh) {
            adapter.setList(result.listData)
            // A successful first page with no items shows the empty view; a later empty page, by
            // contrast, appends nothing and keeps the list.
            if (result.listData.isEmpty()) loadService.showCallback(EmptyCallback::class.java) else loadService.showSuccess()
        } else {
            adapter.addData(result.listData)
            loadService.showSuccess()
        }
    } else if (result.isRefresh) {
        loadService.showCallback(ErrorCallback::class.java)
    } else {
        // A later page that fails keeps the list and shows the message in the footer with code 0.
        recyclerView.loadMoreError(0, result.errorMsg)
    }
}
