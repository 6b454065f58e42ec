/*
 * Thin suspend wrappers that pass their arguments unchanged to the shared request object's
 * matching calls. Each one returns whatever that call returns, for use as a request block.
 */
package com.peltenia.video.viewmodel.request

import com.peltenia.video.data.repository.request.httpRequestCoroutine

/** The view models' request blocks: thin calls on the shared HttpRequestManger. */
suspend fun fetchLogin(code: String) = httpRequestCoroutine.login(code)

suspend fun fetchBindWx(code: String) = httpRequestCoroutine.bindWx(code)

suspend fun fetchVisitorLogin() = httpRequestCoroutine.visitorLogin()

suspend fun fetchMineWithdrawConfig() = httpRequestCoroutine.getMineWithdrawConfig()

suspend fun fetchTaskConfig() = httpRequestCoroutine.getTaskConfig()

/**
 * The reward is passed on as given, with no rounding or checks.
 */
suspend fun fetchReportTask(taskId: Int, cashReward: Double) = httpRequestCoroutine.reportTask(taskId, cashReward)

suspend fun fetchWxAndTask() = httpRequestCoroutine.getWxAndTask()

suspend fun fetchCompleteWxTask(taskId: Int) = httpRequestCoroutine.completeWxTask(taskId)
