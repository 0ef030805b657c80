/*
 * Sets `force_update` in the server's data before any launch, then checks that a
 * `ForceUpdateDialog` is attached, under its class name as fragment tag, to the screen the launch
 * returns. The `finally` puts the flag back to false so later launches are not blocked.
 */
package jp.tallevel.app.ui.dialog

import androidx.fragment.app.FragmentActivity
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** When the server demands an update, the start shows the force update dialog over the screen reached. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {
    @Test
    fun serverDemandShowsForceUpdateDialog() {
        val state = AppDriver.server().state
        state.data["force_update"] = true
        try {
            // This is a plain launch with no `toMain`, so the dialog is checked on whatever screen
            // the start reaches.
            val activity = AppDriver.launch(AppDriver.launcherIntent()) as FragmentActivity
            assertNotNull(activity.supportFragmentManager.findFragmentByTag(ForceUpdateDialog::class.java.name))
        } finally {
            state.data["force_update"] = false
        }
    }
}
