package jp.tallevel.cassette

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import jp.tallevel.cassette.ui.page.CassettePageViewModel
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab made of cassettes: the layout served by the server, a push link, the header search bar. */
@RunWith(RobolectricTestRunner::class)
class CassetteHomeTest {
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** The texts the cassettes (Compose) of [activity] show. */
    private fun cassetteTexts(activity: Activity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the cassette item showing [text] (its clickable ancestor), then lets the app run. */
    private fun tap(activity: Activity, text: String) {
        var node: SemanticsNode? = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!()
        AppDriver.settle()
    }

    @Test
    fun homeTabShowsServerLayout() {
        val main = AppDriver.toMain()
        assertTrue(cassetteTexts(main).containsAll(listOf("冬のセール", "最大50%OFF", "スタンプカード")))
    }

    @Test
    fun layoutLinkPushesLayoutInTab() {
        val main = AppDriver.toMain()
        tap(main, "スタンプカード")
        val pages = ViewModelProvider(main as FragmentActivity)[CassettePageViewModel::class.java]
        assertEquals("3", pages.navController!!.currentBackStackEntry!!.arguments!!.getString("layoutId"))
        assertTrue(pages.getCassetteGroupStateFlow(3).value.toString().contains("スタンプカードを見る"))
    }

    @Test
    fun searchBarQueryOpensSearchUrl() {
        val main = AppDriver.toMain()
        val search = main.findViewById<SearchView>(main.resources.getIdentifier("searchView", "id", main.packageName))!!
        search.setQuery("ニット", true)
        AppDriver.settle()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("https://example.com/search?q=%E3%83%8B%E3%83%83%E3%83%88", opened.data.toString())
    }
}
