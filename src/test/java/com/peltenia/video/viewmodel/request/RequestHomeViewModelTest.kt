/*
 * Tests RequestHomeViewModel against the local backend, each time as a newly logged-in user with a
 * fresh view model. The tests cover the paged question feed, answer reports and their cash, the
 * one-time double and new-user rewards, withdraw and lottery configs, ad rewards in ingots and the
 * daily tasks. Every request is followed by settle, and results are read through v.
 */
package com.peltenia.video.viewmodel.request

import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.data.model.bean.AdReportBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestHomeViewModelTest {

    /**
     * Created fresh per test, so its LiveData starts empty.
     */
    private lateinit var vm: RequestHomeViewModel

    @Before
    fun setUp() {
        useLocalBackend()
        loginNewUser()
        vm = RequestHomeViewModel()
    }

    /**
     * Reports one answer with the given reward at the current time, then waits for the backend's
     * reply.
     */
    private fun answerRight(reward: Double = 0.3) {
        vm.reportUserAnswerData(1, reward, 1, System.currentTimeMillis(), 0, 0, 1L)
        vm.settle()
    }

    @Test
    fun videoFeedGivesFullPagesOfNewQuestions() {
        // pageNo is set to 1 explicitly, so the refresh and next-page calls start from a known
        // page.
        vm.pageNo = 1
        vm.getHomeData(true); vm.settle()
        vm.getHomeData(false); vm.settle()
        // The second call loads page 2: with 10 questions a page, ids 11 to 20.
        val page2 = vm.homeData.v.listData
        assertEquals((11..20).map { it.toDouble() }, page2.map { it.questionId })
        assertFalse(vm.noMore)

        // a refresh starts again at the first page
        vm.getHomeData(true); vm.settle()
        // The refresh resets paging, so the first id is 1 again.
        assertEquals(1.0, vm.homeData.v.listData.first().questionId, 0.0)
    }

    @Test
    fun answerReportRaisesCashAndDoubleAddsTheReward() {
        answerRight(0.3)
        assertEquals(0.3, vm.userCash.v.cashAmount, 1e-9)
        assertEquals(1, vm.userCash.v.awardType)
        answerRight(0.2)
        // The cash is cumulative: 0.3 plus 0.2 gives 0.5.
        assertEquals(0.5, vm.userCash.v.cashAmount, 1e-9)

        val logId = vm.userCash.v.answerLogId.toInt()
        // Doubling this answer log adds another 0.2: 0.5 becomes 0.7.
        vm.reportDouble(0.2, logId, 0, 1); vm.settle()
        assertEquals(0.7, vm.userCash.v.cashAmount, 1e-9)
        vm.reportDouble(0.2, logId, 0, 1); vm.settle()   // once per answer
        assertEquals(0.7, vm.userCash.v.cashAmount, 1e-9)

        // a reward above the configured maximum is refused: cash stays
        vm.reportUserAnswerData(1, 501.0, 1, 0L, 0, 0, 1L); vm.settle()
        // The refused report leaves the last good cash value in place.
        assertEquals(0.7, vm.userCash.v.cashAmount, 1e-9)
    }

    @Test
    fun newUserRewardOnlyOnce() {
        assertEquals(0.5, vm.newUserReward().also { vm.settle() }.v.cashAmount, 1e-9)
        // The second call's LiveData keeps a null value, because the backend grants nothing a
        // second time.
        assertNull(vm.newUserReward().also { vm.settle() }.value)
    }

    @Test
    fun withdrawConfigsAndLottery() {
        vm.getAnswerWithdrawConfig(); vm.settle()
        assertEquals(3, vm.answerWithdraw.v.answerExtractConfig!!.size)
        // Loading the withdraw config also stores these intervals.
        assertEquals(10, MmkvStore.getInt("lotteryIntervalAnswer"))
        assertEquals(5, MmkvStore.getInt("answersDoubleInterval"))

        vm.reportLotteryInfo(1, 0.2); vm.settle()
        assertEquals(0.2, vm.lottery.v.cashAmount, 1e-9)
        vm.getAnswerWithdrawConfig(); vm.settle()
        // After the lottery report, prize 1 shows as received once the config is reloaded.
        assertEquals(1, vm.answerWithdraw.v.answerExtractConfig!!.first { it.prizeConfigId == 1 }.userHasReceived)

        // an amount the prize does not offer is refused
        vm.reportLotteryInfo(1, 9.0, 1); vm.settle()
        // The refused report leaves the earlier 0.2 in place.
        assertEquals(0.2, vm.lottery.v.cashAmount, 1e-9)

        vm.getIngotsWithdrawConfig(); vm.settle()
        assertEquals(10000, vm.ingotsWithdraw.v.yuanBaoTemplate.yuanBaoExchangeRate)
    }

    @Test
    fun adRewardAddsIngots() {
        val bean = AdReportBean().apply { adType = 5; adPlacement = 2; adId = 1002; adSource = 1; ecpm = "12.5" }
        vm.reportAdReward(bean); vm.settle()
        // Each ad reward gives 100 ingots, so the running total after two is 200.
        assertEquals(100, vm.adReward.v.yuanBao)
        vm.reportAdReward(bean); vm.settle()
        assertEquals(200, vm.adReward.v.userHaveYuanBaoNum)
    }

    @Test
    fun dailyTasksNotStartedListTaskOneAndTaskTwo() {
        vm.requestDailyTaskInfo(); vm.settle()
        val rows = vm.everydayWithdrawList.v
        // With no task started both tasks are listed: task 1 needs 10, task 2 needs 30.
        assertEquals(listOf(1, 2), rows.map { it.taskId })
        assertEquals(listOf(10, 30), rows.map { it.limitNum })
    }

    @Test
    fun dailyTaskStartsAndTurnsReceivableAfterEnoughRightAnswers() {
        vm.reportDailyTaskInfo(1); vm.settle()
        // Starting task 1 sets status 1.
        assertEquals(1, vm.everydayWithdrawStatus.v.status)
        repeat(10) { answerRight(0.01) }
        vm.requestDailyTaskInfo(); vm.settle()
        // Once task 1 is started only its row is returned, and after 10 right answers its status
        // is 2.
        val row = vm.everydayWithdrawList.v.single()
        assertEquals(10, row.limitNum)
        assertEquals(2, row.status)

        vm.reportDailyTaskInfo(3); vm.settle()
        // Task 3 is not taken as a started task.
        assertFalse(vm.everydayWithdrawStatus.v.taskId == 3)
    }
}
