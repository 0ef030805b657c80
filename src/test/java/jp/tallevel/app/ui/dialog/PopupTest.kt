/*
 * Places a news popup in the server's data, reaches the main screen, and checks the `PopupDialog`
 * found by its class name tag. The popup must show the news title, and its detail button must open
 * the content detail screen. The popup entry is cleared in `finally`.
 */
package jp.tallevel.app.ui.dialog

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.core.R
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server's popup: the main screen shows it once on resume; its button opens the content. */
@RunWith(RobolectricTestRunner::class)
class PopupTest {
    @Test
    fun serverNewsPopupShowsTitleAndOpensNews() {
        val state = AppDriver.server().state
        val news = state.list("news").first()
        // The first news entry is reused with `new` set to true, so the title checked below is
        // exactly that entry's title.
        state.data["popup"] = mapOf("action_type" to "popup_news", "news" to news + ("new" to true))
        try {
            val main = AppDriver.toMain() as FragmentActivity
            val popup = main.supportFragmentManager.findFragmentByTag(PopupDialog::class.java.name) as DialogFragment
            assertEquals(news["title"], popup.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
            popup.requireView().findViewById<TextView>(R.id.detailBtn)!!.performClick()
            AppDriver.settle()
            // `follow` must land on the content detail screen started by the popup's button.
            assertTrue(AppDriver.follow(main) is ContentDetailActivity)
        } finally {
            state.data["popup"] = null
        }
    }
}
