/*
 * Robolectric tests that start the app through AppDriver, open information deep links and check
 * the resulting activities and texts. sideMenuBadge finds the information row of the side menu by
 * scrolling through it one position at a time and reads its count badge, giving null when the
 * badge is hidden. The tests expect three unread items at start, and no item for id 99.
 */
package jp.tallevel.information

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Information: the deep link lists the server's information, newest first; a row opens its detail; the side
 * menu's information item shows the unread count until the list is read; a detail the server does not give says so.
 */
@RunWith(RobolectricTestRunner::class)
class InformationTest {
    private fun <T : View> view(activity: Activity, name: String): T =
        activity.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))!!

    /** The badge of the side menu's information item, null when hidden. */
    private fun sideMenuBadge(main: Activity): String? {
        AppDriver.sideMenuLabels(main)
        val menu = view<RecyclerView>(main, "sideMenuList")
        // firstNotNullOf throws when no row holds the label, so a missing menu item fails the test
        // instead of giving null.
        val row = (0 until menu.adapter!!.itemCount).firstNotNullOf { position ->
            menu.scrollToPosition(position)
            AppDriver.settle(2)
            // Each position is scrolled to first, because findViewHolderForAdapterPosition finds
            // only rows that are laid out.
            menu.findViewHolderForAdapterPosition(position)!!.itemView.takeIf { "お知らせ" in texts(it) }
        }
        return row.findViewById<TextView>(main.resources.getIdentifier("navigationCount", "id", main.packageName))!!
            .takeIf { it.visibility == View.VISIBLE }?.text?.toString()
    }

    /**
     * Collects every TextView's text under a view depth-first, so a row matches on any of its
     * labels.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun sideMenuShowsTheUnreadCountUntilTheListIsRead() {
        val main = AppDriver.toMain()
        assertEquals("3", sideMenuBadge(main))
        AppDriver.launch(AppDriver.viewIntent("mammut://information"))
        // main's onResume is run again by hand after the list was opened, so the badge below is
        // read as it stands after returning.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        AppDriver.settle()
        assertEquals(null, sideMenuBadge(main))
    }

    @Test
    fun deepLinkListsInformationAndRowOpensDetail() {
        AppDriver.toMain()
        val list = AppDriver.launch(AppDriver.viewIntent("mammut://information"))
        assertTrue(list is InformationListActivity)
        assertEquals(listOf("システムメンテナンスのお知らせ", "アプリをアップデートしました", "利用規約改定のお知らせ"),
            AppDriver.visibleTexts(list).filter { it.endsWith("お知らせ") && it != "お知らせ" || it.endsWith("ました") })
        assertEquals(emptyList<String>(), AppDriver.unreadableTexts(list))
        val rows = list.findViewById<RecyclerView>(list.resources.getIdentifier("listView", "id", list.packageName))!!
        // Position 0 is the newest item, so its detail text is checked below.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.settle()
        val detail = AppDriver.follow(list)
        assertTrue(detail is InformationDetailActivity)
        assertTrue("12月16日 2:00〜5:00にシステムメンテナンスを行います。" in AppDriver.visibleTexts(detail))
    }

    @Test
    fun detailThatCannotBeLoadedSaysSo() {
        AppDriver.toMain()
        val detail = AppDriver.launch(AppDriver.viewIntent("mammut://information?information_id=99"))
        assertTrue(detail is InformationDetailActivity)
        // The user leaves the app and comes back to the notice, which is asked for again.
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(detail)
            callActivityOnStop(detail)
            callActivityOnRestart(detail)
            callActivityOnStart(detail)
            callActivityOnResume(detail)
        }
        assertTrue(AppDriver.showsSoon(detail, "エラーが発生しました。しばらくしてから再度お試しください。"))
    }
}
