/*
 * Checks the news screens against the server's news. The main screen's news tab lists the news
 * with loaded images, and a row opens the detail. The news deep link opens a detail and marks it
 * read on the server. Tab deep links move the pager to a picture-card tab or a web tab. A news
 * module that is not on the bottom bar opens its list as a modal ContentTopActivity. row finds a
 * list row by climbing from its visible text to the nearest clickable view.
 */
package jp.tallevel.contents

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import jp.tallevel.contents.ui.ContentTopActivity
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import androidx.viewpager2.widget.ViewPager2
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * News: the news tab lists the server's news with their images and a row opens its detail; the news deep link fetches the news (read on
 * the server); a tab deep link selects that tab (a picture-card list, a web page); the link of a news module that is not a bottom tab
 * opens its list as a modal.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private fun <T : View> view(a: Activity, name: String): T = a.findViewById<T>(a.resources.getIdentifier(name, "id", a.packageName))!!

    /** The list row showing [text]. */
    private fun row(a: Activity, text: String): View {
        // Returns the first shown TextView whose text is exactly the given one, searching depth
        // first.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row: View? = find(a.window.decorView)
        // Climbs to the nearest clickable ancestor, which is the row; if there is none, the !!
        // below throws.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        return row!!
    }

    /** The image of the list row showing [text]. */
    private fun rowImage(a: Activity, text: String): ImageView = row(a, text).findViewById<ImageView>(a.resources.getIdentifier("mainImage", "id", a.packageName))!!

    @Test
    fun newsTabListsNewsAndRowOpensDetail() {
        val main = AppDriver.toMain()
        view<View>(main, "menu_contents").performClick()
        AppDriver.settle()
        assertTrue("冬のセール開催のお知らせ" in AppDriver.visibleTexts(main))
        // A non-null drawable shows that the row's image has loaded.
        assertNotNull(rowImage(main, "冬のセール開催のお知らせ").drawable)
        row(main, "冬のセール開催のお知らせ").performClick()
        AppDriver.settle()
        val detail = AppDriver.follow(main)
        assertTrue(detail is ContentDetailActivity)
        assertTrue("12月20日から全店で冬のセールを開催します。対象商品が最大50%OFF。" in AppDriver.visibleTexts(detail))
    }

    @Test
    fun newsDeepLinkOpensDetail() {
        AppDriver.toMain()
        val account = AppDriver.server().state.accounts.last()
        val detail = AppDriver.launch(AppDriver.viewIntent("mammut://news?news_id=2"))
        assertTrue(detail is ContentDetailActivity)
        assertTrue("渋谷店 リニューアルオープン" in AppDriver.visibleTexts(detail))
        // Opening the news by its deep link records news 2 as read on the server for this account.
        assertTrue(2L in account.ids("read_news"))
    }

    @Test
    fun tabDeepLinksSelectThePictureCardAndWebTabs() {
        AppDriver.toMain()
        val cards = AppDriver.launch(AppDriver.viewIntent("mammut://news1?tab_id=2"))
        // tab_id 2 is at pager index 1; tab_id 3 below is at index 2.
        assertEquals(1, view<ViewPager2>(cards, "viewPager").currentItem)
        // The pager's smooth scroll stays settling under Robolectric: the test ends it where it was headed.
        view<ViewPager2>(cards, "viewPager").setCurrentItem(1, false)
        AppDriver.settle()
        // The gradient view belongs to the picture-card list, which must show the winter sale
        // news.
        assertTrue(view<View>(cards, "gradientEffectView").isShown && "冬のセール開催のお知らせ" in AppDriver.visibleTexts(cards))

        val web = AppDriver.launch(AppDriver.viewIntent("mammut://news1?tab_id=3"))
        assertEquals(2, view<ViewPager2>(web, "viewPager").currentItem)
        // Finds the first web view under the view, depth first.
        fun webView(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
        assertEquals("https://www.example.com/feature", shadowOf(webView(web.window.decorView)).lastLoadedUrl)
    }

    @Test
    fun newsLinkOfAModuleOffTheBottomBarOpensItsListAsModal() {
        AppDriver.toMain()
        // This news module is not a bottom tab, so its link opens the list as a ContentTopActivity
        // of its own.
        val modal = AppDriver.launch(AppDriver.viewIntent("mammut://news2"))
        assertTrue(modal is ContentTopActivity)
        assertTrue("冬のセール開催のお知らせ" in AppDriver.visibleTexts(modal))
        assertNotNull(rowImage(modal, "冬のセール開催のお知らせ").drawable)
    }
}
