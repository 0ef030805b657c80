/*
 * A vertical section widget that shows either a grid list or the blank texts. Setting coordinates
 * or staff records the list type, shows the list, and builds a new grid adapter with whatever
 * click listener is stored at that moment. Because of this, setting a listener afterwards rebuilds
 * the adapter by assigning the same list to itself. A read-more tap reports the list type, the
 * current title text and requestType to the read-more listener.
 */
package jp.tallevel.staffstart.ui.list.recommends

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import jp.tallevel.core.databinding.CustomviewStaffstartRecommendWidgetBinding
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Recommend
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter
import jp.tallevel.util.setOnDebounceClickListener

/**
 * One recommend section: a title, a grid of coordinates or staff (or the blank texts) and a
 * read-more button.
 */
class StaffStartRecommendCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = CustomviewStaffstartRecommendWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * UNKNOWN until a list is set. setEmptyStatement leaves it unchanged, so a section switched to
     * the blank texts keeps the last list type.
     */
    private var listType: Recommend.ListType = Recommend.ListType.UNKNOWN
    private var coordinatesClickListener: StaffStartCoordinateListAdapter.OnItemClickListener? = null
    private var staffClickListener: StaffStartStaffListAdapter.OnClickListener? = null
    private var readMoreClickListener: OnClickListener? = null

    /**
     * Passed back unchanged in onClickReadMore.
     */
    var requestType: String? = null

    var title: String?
        get() = binding.title.text?.toString()
        set(value) {
            binding.title.text = value
        }

    /**
     * Each assignment replaces the layout manager and the adapter instead of updating the old
     * adapter.
     */
    var coordinates: List<Coordinates> = emptyList()
        set(value) {
            field = value
            listType = Recommend.ListType.COORDINATE
            showList(true)
            binding.recyclerView.layoutManager = GridLayoutManager(context, COORDINATES_COLUMN)
            // The adapter takes coordinatesClickListener as it is now, so a listener set later
            // needs a rebuild.
            binding.recyclerView.adapter = StaffStartCoordinateListAdapter(context, coordinatesClickListener).also { it.append(value) }
        }

    var staff: List<Staff> = emptyList()
        set(value) {
            field = value
            listType = Recommend.ListType.STAFF
            showList(true)
            binding.recyclerView.layoutManager = GridLayoutManager(context, STAFF_COLUMN)
            binding.recyclerView.adapter = StaffStartStaffListAdapter(context, staffClickListener).also { it.append(value) }
        }

    init {
        orientation = VERTICAL
        // With nested scrolling off, the grid moves with the enclosing page instead of scrolling
        // on its own.
        binding.recyclerView.isNestedScrollingEnabled = false
        // listType, title and requestType are read at tap time; without a read-more listener a tap
        // does nothing.
        binding.readMore.setOnDebounceClickListener {
            readMoreClickListener?.onClickReadMore(listType, title, requestType)
        }
    }

    fun setCoordinatesClickListener(listener: StaffStartCoordinateListAdapter.OnItemClickListener?) {
        coordinatesClickListener = listener
        // Assigning the list to itself runs the setter and rebuilds the adapter with the new
        // listener; a section of the other type is left alone.
        if (listType == Recommend.ListType.COORDINATE) coordinates = coordinates
    }

    fun setStaffClickListener(listener: StaffStartStaffListAdapter.OnClickListener?) {
        staffClickListener = listener
        if (listType == Recommend.ListType.STAFF) staff = staff
    }

    fun setReadMoreClickListener(listener: OnClickListener?) {
        readMoreClickListener = listener
    }

    /**
     * Shows the blank texts in place of the list and hides read-more.
     */
    fun setEmptyStatement(heading: String, message: String) {
        binding.heading.text = heading
        binding.message.text = message
        // Hides the grid and read-more, while the list property keeps its last value.
        showList(false)
    }

    /**
     * The list with its read-more button and the blank layout are never visible at the same time.
     */
    private fun showList(show: Boolean) {
        binding.recyclerView.visibility = if (show) View.VISIBLE else View.GONE
        binding.readMore.visibility = if (show) View.VISIBLE else View.GONE
        binding.emptyLayout.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun interface OnClickListener {
        fun onClickReadMore(listType: Recommend.ListType, title: String?, requestType: String?)
    }

    companion object {
        private const val COORDINATES_COLUMN = 2
        private const val STAFF_COLUMN = 3
    }
}
