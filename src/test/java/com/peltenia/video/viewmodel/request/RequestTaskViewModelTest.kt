/*
 * Robolectric tests for RequestTaskViewModel, each run as a new user who has already reported five
 * answers. The task config must list three tasks worth 0.3 in total. Reporting task 1 must pay
 * once and leave that task marked received, with nothing left to claim. An unknown task, or a task
 * whose answer count is not met, publishes nothing. The WeChat extract tasks must change from
 * status 1 to status 3 once completed.
 */
package com.peltenia.video.viewmodel.request

import com.peltenia.video.app.appViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestTaskViewModelTest {

    private lateinit var vm: RequestTaskViewModel

    @Before
    fun setUp() {
        useLocalBackend()
        loginNewUser()
        vm = RequestTaskViewModel()
        val home = RequestHomeViewModel()
        // Five answers are enough for task 1 but not for task 2, and the refusal test relies on
        // that difference.
        repeat(5) { home.reportUserAnswerData(1, 0.01, 1, 0L, 0, 0, 1L); home.settle() }
    }

    @Test
    fun taskReportPaysOnceWhenEnoughAnswersAndConfigMarksItReceived() {
        vm.requestTaskConfig(); vm.settle()
        assertEquals(3, vm.taskConfigLiveData.v.size)
        assertEquals(0.3, appViewModel().totalMaxAmountLiveData.value!!, 1e-9)

        vm.reportTask(1, 0.3); vm.settle()
        // The five answers of 0.01 from setUp add 0.05 to the 0.3 reported here, so both the max
        // amount and the cash balance must read 0.35.
        assertEquals(0.35, vm.maxAmountLiveData.v, 1e-9)
        assertEquals(0.35, appViewModel().cashLiveData.value!!.money, 1e-9)

        vm.requestTaskConfig(); vm.settle()
        assertTrue(vm.taskConfigLiveData.v.first { it.id == 1 }.hasReceived)
        // After the payout, the total still claimable drops from 0.3 to 0.
        assertEquals(0.0, appViewModel().totalMaxAmountLiveData.value!!, 1e-9)
    }

    @Test
    fun taskReportRefusesUnknownTaskAndMissingAnswers() {
        vm.reportTask(99, 0.1); vm.settle()
        assertNull(vm.maxAmountLiveData.value)
        vm.reportTask(2, 0.1); vm.settle()   // needs 20 right answers today
        assertNull(vm.maxAmountLiveData.value)
    }

    @Test
    fun wxTaskCompletesOnceDone() {
        vm.getWxAndTask(); vm.settle()
        val tasks = vm.wxAndTaskLiveData.v.respData.wxExtractConfig
        assertEquals(listOf(2, 1, 1), tasks.map { it.status })

        vm.completeWxTask(1); vm.settle()
        assertEquals(0.3, vm.completeWxTaskLiveData.v.wxMoneyHave, 1e-9)
        vm.getWxAndTask(); vm.settle()
        assertEquals(3, vm.wxAndTaskLiveData.v.respData.wxExtractConfig[0].status)
        assertEquals(0.3, vm.wxAndTaskLiveData.v.respData.wxMoneyHave, 1e-9)
    }
}
