package com.peltenia.video.app.network.state

/** One loaded page of a list for the UI: success or error message, refresh or append. */
data class ResultState<T>(
    val isSuccess: Boolean,
    val errMessage: String? = "",
    val isRefresh: Boolean = false,
    val isAddData: Boolean = false,
    val listData: ArrayList<T>
)

/** A page of records: [hasMore] tells the list whether to ask for the next page. */
data class PageResult<T>(
    val isSuccess: Boolean,
    val errorMsg: String? = "",
    val isRefresh: Boolean = false,
    val hasMore: Boolean = false,
    val listData: ArrayList<T>
)
