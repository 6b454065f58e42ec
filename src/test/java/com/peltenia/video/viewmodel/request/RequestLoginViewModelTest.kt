/*
 * Robolectric tests for RequestLoginViewModel against the local backend. A login with a code must
 * store the login flag, token and uuid in MmkvStore, and a later account-info request must then be
 * answered for that user. Logging in twice with the same code must give the same account, and an
 * empty code must give a placeholder user. A visitor login reports through its callback, after
 * which binding WeChat republishes the login on the app-wide view model; a bind code already tied
 * to one user is refused for another.
 */
package com.peltenia.video.viewmodel.request

import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.data.model.bean.UserInfoVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestLoginViewModelTest {

    @Before
    fun setUp() = useLocalBackend()

    @Test
    fun loginWithCodeStoresTokenThatLaterRequestsCarry() {
        val user = loginNewUser().userInfoLiveData.v
        assertTrue(MmkvStore.getBool("wx_login_status"))
        assertEquals(user.token, MmkvStore.getString("token"))
        // The uuid key holds the id as a string, so the numeric id is compared through toString.
        assertEquals(user.id.toString(), MmkvStore.getString("uuid"))

        // the server only answers a known token: the account info comes back for this user
        val info = RequestUserInfoModel().apply { getUserAccountInfo() }.settle().getUserInfo().v
        assertEquals(user.id, info.userInfoVo.id)
        assertTrue(MmkvStore.getBool("is_bind_wx"))
    }

    @Test
    fun sameCodeFindsSameUserAndEmptyCodePublishesPlaceholder() {
        val vm = RequestLoginViewModel()
        vm.login("same-code"); vm.settle()
        val first = vm.userInfoLiveData.v.id
        // The second login with the same code must publish the id captured from the first login,
        // not a new account.
        vm.login("same-code"); vm.settle()
        assertEquals(first, vm.userInfoLiveData.v.id)

        vm.login(""); vm.settle()
        assertEquals("未知用户", vm.userInfoLiveData.v.nickName)
    }

    @Test
    fun visitorLoginCallsBackAndBindWxPublishesLogin() {
        var visitor: UserInfoVo? = null
        val vm = RequestLoginViewModel()
        vm.visitorLogin(object : RequestLoginViewModel.LoginCallback {
            override fun onSuccess(userInfo: UserInfoVo?) { visitor = userInfo }
            override fun onFailure(errorMessage: String?) {}
        })
        vm.settle()
        assertEquals(visitor!!.token, MmkvStore.getString("token"))

        vm.bindWx("bind-" + visitor!!.id); vm.settle()
        assertTrue(MmkvStore.getBool("is_bind_wx"))
        assertEquals(visitor!!.id, appViewModel().loginLiveData.value!!.userInfoVo!!.id)

        // a WeChat account bound to one user can't be bound to another
        loginNewUser()
        // The flag is reset first so a refused bind can be seen; had it stayed true from the
        // earlier bind, the last assertion could not tell a refusal from a success.
        MmkvStore.putBool("is_bind_wx", false)
        RequestLoginViewModel().apply { bindWx("bind-" + visitor!!.id) }.settle()
        assertNotEquals(true, MmkvStore.getBool("is_bind_wx"))
    }
}
