// Stand-in for jetpackmvvm's request extensions (me.hgj.jetpackmvvm, not served): run a suspend
// call in viewModelScope and hand the result or an AppException to the callbacks.
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.BaseResponse
import kotlin.coroutines.cancellation.CancellationException

/** Checks the envelope: success hands on its data, otherwise its code and message as AppException. */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    onSuccess: (T) -> Unit,
    onError: (AppException) -> Unit = {}
): Job = viewModelScope.launch {
    try {
        val response = block()
        if (response.isSuccess()) {
            onSuccess(response.responseData)
        } else {
            onError(AppException(response.responseCode, response.responseMsg))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError(e as? AppException ?: AppException(e))
    }
}

/** Hands on whatever the block returns, unchecked. */
fun <T> BaseViewModel.requestNoCheck(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {}
): Job = viewModelScope.launch {
    try {
        success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error(e as? AppException ?: AppException(e))
    }
}
