/*
 * Checks that the information list loads its next page when scrolled to the end. The test adds 20
 * copies of the first information record to the server's list, with ids 101 to 120 and numbered
 * titles. That makes the list longer than one page. finally then removes every record with an id
 * above 100.
 */
package jp.tallevel.information

import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The information list pages through its own scroll listener: scrolling to the end loads the next page. */
@RunWith(RobolectricTestRunner::class)
class InformationPagingTest {
    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val information = AppDriver.server().state.list("information")
        information += (1..20).map {
            (information.first() + mapOf("id" to 100L + it, "title" to "過去のお知らせ $it", "published_at" to "2026-01-%02dT10:00:00+09:00".format(it))).toMutableMap()
        }
        try {
            AppDriver.toMain()
            val list = AppDriver.launch(AppDriver.viewIntent("mammut://information"))
            val rows = list.findViewById<RecyclerView>(list.resources.getIdentifier("listView", "id", list.packageName))!!
            // The first page holds 20 rows.
            assertEquals(20, rows.adapter!!.itemCount)
            rows.scrollToPosition(19)
            AppDriver.settle()
            // After scrolling to row 19, the last of the first page, the adapter must hold every
            // record of the server's list.
            assertEquals(information.size, rows.adapter!!.itemCount)
        } finally {
            information.removeAll { it["id"].toString().toLong() > 100 }
        }
    }
}
