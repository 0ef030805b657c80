package jp.tallevel.app.walkthrough

import android.view.View
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.start.AppDriver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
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
        val walkThrough = AppDriver.launch(AppDriver.launcherIntent())
        assertTrue(walkThrough is WalkThroughActivity)

        repeat(5) {
            val next = walkThrough.findViewById<View>(R.id.nextButton)!!
            if (walkThrough.findViewById<View>(R.id.startButton)?.isShown != true && next.isShown) {
                next.performClick()
                AppDriver.settle()
            }
        }
        walkThrough.findViewById<View>(R.id.startButton)!!.performClick()
        AppDriver.settle()

        assertTrue(AppDriver.follow(walkThrough) is MainActivity)
        assertEquals(accounts + 1, AppDriver.server().state.accounts.size)
    }
}
