/*
 * Robolectric tests for RequestUserInfoModel withdrawals, withdrawal records and Alipay binding,
 * each run as a new user whose balance starts at 0.3 from one answer report. A withdrawal must
 * lower the balance and add a record with status 2, which the mine withdraw config then lists
 * after marking the new-user option received. Withdrawals above the balance, or for an unknown
 * option, publish nothing and leave the balance unchanged. Record pages hold twenty entries and
 * set hasMore only when more follow, page 0 is reported as an error, and the Alipay status becomes
 * 1 only after a well-formed account id is added.
 */
package com.peltenia.video.viewmodel.request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestUserInfoModelTest {

    private lateinit var vm: RequestUserInfoModel

    @Before
    fun setUp() {
        useLocalBackend()
        loginNewUser()
        vm = RequestUserInfoModel()
        RequestHomeViewModel().apply { reportUserAnswerData(1, 0.3, 1, 0L, 0, 0, 1L) }.settle()
    }

    @Test
    fun withdrawalLowersBalanceAndAddsPendingRecord() {
        val mine = RequestMineViewModel().apply { requestMineWithdrawConfig() }.settle()
        assertTrue(mine.extractConfigLiveData.v.first().selected)

        // Withdrawing the whole 0.3 from setUp leaves a cashAmount of 0.
        assertEquals(0.0, vm.userWithdrawal(0.3, 1, 2, 1).also { vm.settle() }.v.cashAmount, 1e-9)

        vm.getExtractRecord(1, true); vm.settle()
        val page = vm.getExtractRecord().v
        assertEquals(1, page.listData.size)
        assertEquals(2, page.listData[0].status)

        // the new-user option is now received; the list ends with the pending record
        mine.requestMineWithdrawConfig(); mine.settle()
        assertTrue(mine.extractConfigLiveData.v.first { it.id == 1 }.received)
        assertEquals("待审核", mine.extractConfigLiveData.v.last().statusText)

        vm.getUserAccountInfo(); vm.settle()
        assertEquals(0.0, vm.getUserInfo().v.userHaveCashNum, 1e-9)
    }

    @Test
    fun withdrawalRefusedAboveBalanceOrForUnknownOption() {
        repeat(10) { RequestHomeViewModel().apply { reportUserAnswerData(1, 0.01, 1, 0L, 0, 0, 1L) }.settle() }
        assertNull(vm.userWithdrawal(1.0, 2, 2, 2).also { vm.settle() }.value)   // 0.4 left, option needs 1.0
        assertNull(vm.userWithdrawal(0.3, 1, 2, 42).also { vm.settle() }.value)
        vm.getUserAccountInfo(); vm.settle()
        // The 0.3 from setUp plus ten answers of 0.01 gives 0.4, and neither refused withdrawal
        // may change it.
        assertEquals(0.4, vm.getUserInfo().v.userHaveCashNum, 1e-9)
    }

    @Test
    fun recordsPageAndBadPageIsAnError() {
        vm.getExtractRecord(2, false); vm.settle()
        assertTrue(vm.getExtractRecord().v.isSuccess)
        assertTrue(vm.getExtractRecord().v.listData.isEmpty())
        vm.getExtractRecord(0, true); vm.settle()
        assertFalse(vm.getExtractRecord().v.isSuccess)
        assertEquals("分页参数错误", vm.getExtractRecord().v.errorMsg)
    }

    @Test
    fun recordsBeyondOnePageHaveANextPage() {
        // Seventy reports of 0.3 plus the 0.3 from setUp give 21.3, which is enough for twenty-one
        // withdrawals of 1.0.
        RequestHomeViewModel().apply { repeat(70) { reportUserAnswerData(1, 0.3, 1, 0L, 0, 0, 1L) } }.settle()
        repeat(21) { vm.userWithdrawal(1.0, 2, 2, 2); vm.settle() }
        vm.getExtractRecord(1, true); vm.settle()
        // Twenty-one records split into twenty on page 1 and one on page 2, so hasMore is true
        // only on the first page.
        assertEquals(20, vm.getExtractRecord().v.listData.size)
        assertTrue(vm.getExtractRecord().v.hasMore)
        vm.getExtractRecord(2, false); vm.settle()
        assertEquals(1, vm.getExtractRecord().v.listData.size)
        assertFalse(vm.getExtractRecord().v.hasMore)
    }

    @Test
    fun alipayAccountIsBoundAfterSigning() {
        assertEquals(0, vm.getAliAccountStaus().also { vm.settle() }.v.status)
        assertTrue(vm.aliSignature().also { vm.settle() }.v.url!!.contains("sign="))
        assertNull(vm.addAliAccount("not-an-id").also { vm.settle() }.value)
        // Only the arrival of the result matters here; the status check that follows shows that
        // the binding took effect.
        vm.addAliAccount("2088123412341234").also { vm.settle() }.v
        assertEquals(1, vm.getAliAccountStaus().also { vm.settle() }.v.status)
    }
}
