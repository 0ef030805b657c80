package jp.tallevel.app.walkthrough

import jp.tallevel.app.ui.MainActivity
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** First launch: splash, walkthrough pages, start creates an account on the server and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {
    @Test
    fun startCreatesAccountAndOpensMain() {
        val accounts = AppDriver.server().state.accounts.size
        assertTrue(AppDriver.toMain() is MainActivity)
        assertEquals(accounts + 1, AppDriver.server().state.accounts.size)
    }
}
