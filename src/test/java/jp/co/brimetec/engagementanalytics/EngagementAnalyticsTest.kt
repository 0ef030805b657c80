/*
 * Runs the app under Robolectric and goes to the main screen. The test taps the bottom navigation
 * item labelled 店舗, then looks through the B-Dash tracker's sent hits for one with the bottom-tab
 * category string and that label.
 */
package jp.co.brimetec.engagementanalytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorronix.bdash.mobile.analytics.Tracker
import jp.tallevel.app.develop.clickText
import jp.tallevel.core.R
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's engagement analytics: a bottom tab tapped on the main screen reaches the B-Dash send service. */
@RunWith(RobolectricTestRunner::class)
class EngagementAnalyticsTest {
    @Test
    fun bottomTabSelectEventReachesTheSendService() {
        val main = AppDriver.toMain()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Hits sent before the tap are counted so that only hits sent after it are checked.
        val sent = Tracker.getInstance(app).sentHits.size
        clickText(main.findViewById<android.view.View>(jp.tallevel.app.R.id.bottomNavigation)!!, "店舗")
        val hits = Tracker.getInstance(app).sentHits.drop(sent)
        // The new hits are printed when the assertion fails.
        assertTrue(hits.toString(), hits.any {
            it["category"] == app.getString(R.string.ea_bottomtab_item_select_category) && it["label"] == "店舗"
        })
    }
}
