/*
 * Fetches task data, reports task rewards and runs the bindWx-related task calls. Results go to
 * this model's LiveData and, for totals and cash, to the app-wide model. requestTaskConfig marks
 * completed tasks, copies the user's answer-day count onto each task and sums the amount still
 * claimable. reportTask spreads the new cash balance to app-wide observers.
 */
package com.peltenia.video.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CollectionUtils
import com.peltenia.video.app.appViewModel
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.CompleteWxTaskBean
import com.peltenia.video.data.model.bean.CurrentCashBean
import com.peltenia.video.data.model.bean.TaskConfig
import com.peltenia.video.data.model.bean.WxAndTaskBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.requestNoCheck

class RequestTaskViewModel : BaseViewModel() {
    var taskConfigLiveData = MutableLiveData<List<TaskConfig>>()
        private set
    var maxAmountLiveData = MutableLiveData<Double>()
        private set
    var wxAndTaskLiveData = MutableLiveData<ApiResponse<WxAndTaskBean>>()
        private set
    var completeWxTaskLiveData = MutableLiveData<CompleteWxTaskBean>()
        private set

    fun requestTaskConfig() {
        request(
            { fetchTaskConfig() },
            { vo ->
                LogUtils.i("DevTag", "class = RequestTaskViewModel,method = requestTaskConfig success = $vo")
                val taskConfigs = vo.taskConfig
                val set = vo.completedTaskIdSet
                if (CollectionUtils.isNotEmpty(set)) {
                    // The day count is copied inside the id loop, so every task gets it once the
                    // set holds at least one id. The else branch covers a null or empty set.
                    for (id in set!!) {
                        for (mConfig in taskConfigs) {
                            // Ids are compared after toInt(), so each task id must fit the Int
                            // range used by TaskConfig.id.
                            if (mConfig.id == id.toInt()) mConfig.hasReceived = true
                            mConfig.userRightAnswerDay = vo.userRightAnswerDay
                        }
                    }
                } else {
                    for (mConfig in taskConfigs) {
                        mConfig.userRightAnswerDay = vo.userRightAnswerDay
                    }
                }
                var amount = 0.0
                for (mConfig in taskConfigs) {
                    // A task counts only when its answer days are reached and it is not yet
                    // received. Example: with 5 days, two unreceived tasks needing 3 and 7 days,
                    // worth 1.0 and 2.0, the total is 1.0.
                    if (mConfig.userRightAnswerDay >= mConfig.receiveAnswerNum && !mConfig.hasReceived) {
                        amount += mConfig.showMaximumAmount
                    }
                }
                // The app-wide total is set before taskConfigLiveData, so observers of the list
                // can already read it.
                appViewModel().totalMaxAmountLiveData.value = amount
                taskConfigLiveData.value = taskConfigs
            },
            { }
        )
    }

    fun reportTask(taskId: Int, cashReward: Double) {
        request(
            { fetchReportTask(taskId, cashReward) },
            { vo ->
                maxAmountLiveData.value = vo.cashAmount
                // The same cashAmount goes to maxAmountLiveData, to the app-wide cashLiveData and
                // then to a true refresh flag, so both this screen and app-wide observers see the
                // new balance.
                LogUtils.i("DevTag", "class = RequestTaskViewModel,method = reportTask success = ${vo.cashAmount}")
                appViewModel().cashLiveData.value = CurrentCashBean(vo.cashAmount, true)
                appViewModel().cashRefreshLiveData.value = true
            },
            { }
        )
    }

    fun getWxAndTask() {
        // The whole ApiResponse is posted, not just its data, so observers of wxAndTaskLiveData
        // decide how to handle its code. The error callback does nothing.
        requestNoCheck(
            { fetchWxAndTask() },
            { vo ->
                wxAndTaskLiveData.value = vo
            },
            { }
        )
    }

    /**
     * Posts the completion result for the given task id. On failure nothing is posted.
     */
    fun completeWxTask(taskId: Int) {
        request(
            { fetchCompleteWxTask(taskId) },
            { vo ->
                completeWxTaskLiveData.value = vo
            },
            { }
        )
    }
}
