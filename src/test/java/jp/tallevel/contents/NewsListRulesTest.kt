/*
 * Checks rules of the news tab's list. newsTab opens the tab on a new user's main screen and finds
 * the visible list. tapRow scrolls row by row until the wanted title is bound and taps that row.
 * Tests that change the server's news list add or clear entries and restore them in finally,
 * covering the paging of 20 per page and the blank state of an empty tab. The intent a tapped row
 * starts is read from Robolectric's application shadow.
 */
package jp.tallevel.contents

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Rules of the news tab's list: a row opens by its news' view type (a web page in the in-app browser, an app-scheme
 * link's screen); scrolling to the end loads the next page; a tab without news shows its blank texts.
 */
@RunWith(RobolectricTestRunner::class)
class NewsListRulesTest {
    /** The main screen of a new user on the news tab, and the tab's list. */
    private fun newsTab(): Pair<Activity, RecyclerView> {
        val main = AppDriver.toMain()
        // menu_contents is the bottom bar button of the news tab.
        main.findViewById<View>(main.resources.getIdentifier("menu_contents", "id", main.packageName))!!.performClick()
        AppDriver.settle()
        val id = main.resources.getIdentifier("recyclerView", "id", main.packageName)
        // Only a shown list with this id counts, since other pages may hold lists with the same
        // id; the search is depth first.
        fun list(v: View): RecyclerView? = (v as? RecyclerView)?.takeIf { it.id == id && it.isShown }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        return main to list(main.window.decorView)!!
    }

    /**
     * Collects the texts of all TextViews under the view, depth first.
     */
    private fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    /** Scrolls [list] to the row showing [title] and taps it. */
    private fun tapRow(list: RecyclerView, title: String) {
        // Off-screen rows have no view holder, so each position is scrolled to and laid out before
        // its row is read; firstNotNullOf throws if no row shows the title.
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            AppDriver.settle(2)
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { title in texts(it) }
        }
        row.performClick()
        AppDriver.settle()
    }

    @Test
    fun webPageNewsOpensItsUrlInTheInAppBrowser() {
        tapRow(newsTab().second, "年末年始の営業時間について")
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        // The extra marks a Custom Tabs intent, which is how the in-app browser is opened.
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        assertEquals("https://example.com/news/3", started.dataString)
    }

    @Test
    fun appSchemeNewsOpensThatScreen() {
        tapRow(newsTab().second, "アプリのお知らせ一覧はこちら")
        // The app hands the link to the system, which delivers it back to the app's deep-link entry.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // Launching the started link as a view intent must reach the information list.
        assertTrue(AppDriver.launch(AppDriver.viewIntent(started.dataString!!)) is InformationListActivity)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val news = AppDriver.server().state.list("news")
        // Twenty more news with ids 101 to 120, each with its own title and publish time.
        val more = (1..20).map { news.first() + mapOf("id" to 100L + it, "title" to "過去のお知らせ $it", "published_at" to "2026-01-%02dT10:00:00+09:00".format(it)) }
        news += more.map { it.toMutableMap() }
        try {
            // The server gives 20 news a page: the rest of its news come as the next page.
            assertEquals(news.size - 20, AppDriver.rowsAddedAtEnd(newsTab().second))
        } finally {
            // Removes the added news, ids 101 to 120, by their ids.
            news.removeAll { it["id"].toString().toLong() > 100 }
        }
    }

    @Test
    fun tabWithoutNewsShowsItsBlankHeadingAndMessage() {
        val news = AppDriver.server().state.list("news")
        // A copy of the served news is kept, so that finally can put the same entries back after
        // clear.
        val served = news.toList()
        news.clear()
        try {
            val texts = texts(newsTab().second)
            assertTrue("お知らせはありません" in texts && "新しいお知らせが届くとここに表示されます" in texts)
        } finally {
            news += served
        }
    }
}
