/*
 * Runs the coroutine request layer against the local backend, which useLocalBackend() selects
 * before every test, blocking on each suspend call with runBlocking. The tests cover registration
 * and its duplicate-name error, the paged article and project lists, the update check, a risk
 * report without a logged-in user, and the per-type count of active reports.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.viewmodel.request.loginNewUser
import com.peltenia.video.viewmodel.request.useLocalBackend
import kotlinx.coroutines.runBlocking
import me.hgj.jetpackmvvm.network.AppException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpRequestMangerTest {

    @Before
    fun setUp() = useLocalBackend()

    @Test
    fun registerThenLoginAndDuplicateRegisterThrows() = runBlocking {
        // nanoTime gives a name not used earlier in this run, so the first register cannot collide
        // with a name already on the backend.
        val name = "user" + System.nanoTime()
        val login = httpRequestCoroutine.register(name, "secret")
        assertTrue(login.isSuccess())
        assertEquals(name, login.respData.username)
        try {
            httpRequestCoroutine.register(name, "secret")
            // AssertionError is not an AppException, so if the second register returns, this
            // escapes the catch below and fails the test.
            throw AssertionError("second register must fail")
        } catch (e: AppException) {
            assertEquals("用户名已被注册", e.errorMsg)
        }
    }

    @Test
    fun templateListsAndUpdateCheck() = runBlocking {
        val articles = httpRequestCoroutine.getProjectData(0, isArticle = true).respData
        assertEquals(10, articles.datas.size)
        val projects = httpRequestCoroutine.getProjectData(0, 1).respData
        assertTrue(projects.datas.all { it.chapterName == "分类1" })
        val update = httpRequestCoroutine.updateVersion()
        assertTrue(update.isSuccess())
        assertEquals("1.1.0", update.respData.versionName)
        // The stored token matches no registered user, so reportRisk is expected to report failure
        // instead of throwing.
        com.peltenia.video.app.util.MmkvStore.putString("token", "10000")
        assertFalse(httpRequestCoroutine.reportRisk(7, 0, 101, 1).isSuccess())   // no user logged in
    }

    @Test
    fun activeReportCountsEachType() = runBlocking {
        loginNewUser()
        httpRequestCoroutine.reportActive(2)
        val second = httpRequestCoroutine.reportActive(2)
        // The untyped respData holds numbers as Double, so after two reports of type 2 the count
        // is compared as 2.0.
        assertEquals(2.0, (second.respData as Map<*, *>)["times"])
    }
}
