package jp.tallevel.core.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.tallevel.core.R
import jp.tallevel.datamodel.Point
import jp.tallevel.datamodel.PointHistory
import jp.tallevel.membership.ui.point.kotlin.PointHistoryListAdapter
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * The rows of a list with an optional header, on the point history's list (the point over its history): what the
 * adapter tells its RecyclerView matches the rows it shows, and a row below the header binds its own entry.
 */
@RunWith(RobolectricTestRunner::class)
class DataModelListAdapterWithOptionalHeaderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun history(id: Long) = PointHistory(id, Date(0), null, 1, "加算", id * 10, "ご購入 $id")

    /** The row count a RecyclerView keeps from the adapter's notifications. */
    private class Rows(private val adapter: RecyclerView.Adapter<*>) : RecyclerView.AdapterDataObserver() {
        var count = adapter.itemCount
        override fun onChanged() { count = adapter.itemCount }
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { count += itemCount }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { count -= itemCount }
    }

    @Test
    fun notifiedRowsMatchTheRowsShown() {
        val adapter = PointHistoryListAdapter(context)
        val rows = Rows(adapter).also { adapter.registerAdapterDataObserver(it) }
        // the point over no history: the header and the empty row
        adapter.append(Point(100, null), emptyList())
        assertEquals(adapter.itemCount, rows.count)
        // a page appended while empty still shows the empty row alone
        adapter.append(listOf(history(1)))
        assertEquals(adapter.itemCount, rows.count)
        // the point and history given again replace the rows shown
        adapter.reset()
        adapter.append(Point(100, null), listOf(history(1), history(2)))
        adapter.append(Point(200, null), listOf(history(3)))
        assertEquals(adapter.itemCount, rows.count)
        // without a header, a second empty page adds no empty row
        adapter.reset()
        adapter.append(emptyList())
        adapter.append(emptyList())
        assertEquals(adapter.itemCount, rows.count)
    }

    @Test
    fun rowChangedBelowTheHeaderBindsItsOwnEntry() {
        val adapter = PointHistoryListAdapter(context)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            AppDriver.settle(rounds = 2)
        }
        adapter.append(Point(100, null), listOf(history(1), history(2)))
        layOut()
        adapter.notifyItemChanged(2, "point")
        layOut()
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        DataBindingUtil.getBinding<ViewDataBinding>(row)!!.executePendingBindings()
        assertEquals("ご購入 2", row.findViewById<TextView>(R.id.description)!!.text.toString())
    }
}
