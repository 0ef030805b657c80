package jp.tallevel.information

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Information: the deep link lists the server's information, newest first; a row opens its detail. */
@RunWith(RobolectricTestRunner::class)
class InformationTest {
    @Test
    fun deepLinkListsInformationAndRowOpensDetail() {
        AppDriver.toMain()
        val list = AppDriver.launch(AppDriver.viewIntent("mammut://information"))
        assertTrue(list is InformationListActivity)
        assertEquals(listOf("システムメンテナンスのお知らせ", "アプリをアップデートしました", "利用規約改定のお知らせ"),
            AppDriver.visibleTexts(list).filter { it.endsWith("お知らせ") && it != "お知らせ" || it.endsWith("ました") })
        val rows = list.findViewById<RecyclerView>(list.resources.getIdentifier("listView", "id", list.packageName))!!
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.settle()
        val detail = AppDriver.follow(list)
        assertTrue(detail is InformationDetailActivity)
        assertTrue("12月16日 2:00〜5:00にシステムメンテナンスを行います。" in AppDriver.visibleTexts(detail))
    }
}
