/*
 * Shows a list of coordinate cells below an optional tag header and swaps in an empty-message cell
 * when there is no data. The header holds a nested tag list whose adapter is created with the
 * header view holder and then refilled on each bind only when the tags change. Data cells hand
 * their binding to the coordinate list's binder. Several pieces of mutable state
 * (`hideEmptyLayout`, `emptySetting`, `emptyClickListener`) are read when the empty cell binds, so
 * they should be set before the list is refreshed.
 */
package jp.tallevel.staffstart.ui.list.home

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager
import jp.tallevel.core.databinding.StaffstartCoordinatesCellBinding
import jp.tallevel.core.databinding.StaffstartEmptyMessageCellBinding
import jp.tallevel.core.databinding.StaffstartHomeTagHeaderBinding
import jp.tallevel.core.R
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter
import jp.tallevel.staffstart.ui.widget.StaffStartTagAdapter
import jp.tallevel.util.setOnDebounceClickListener
import kotlin.collections.emptyList

/**
 * A adapter of Coordinates with an optional tag header
 **/
class StaffStartHomeAdapter(
    context: Context,
    private val itemClickListener: StaffStartCoordinateListAdapter.OnItemClickListener,
    private val tagClickListener: TagClickListener?
) :
    DataModelListAdapterWithOptionalHeader<TagList, StaffstartHomeTagHeaderBinding, Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>(
        context
    ) {
    override val headerLayoutResourceId: Int =
        R.layout.staffstart_home_tag_header

    override val dataLayoutResourceId: Int =
        R.layout.staffstart_coordinates_cell

    override val emptyLayoutResourceId: Int =
        R.layout.staffstart_empty_message_cell

    /**
     * Assigned in `createHeaderViewHolder` and read in `HeaderViewHolder.bind`; reading it before
     * any header holder exists throws `UninitializedPropertyAccessException`.
     */
    private lateinit var tagAdapter: StaffStartTagAdapter
    /**
     * When true, `EmptyViewHolder.bind` hides the whole empty cell; `showOnlyHeader` sets it and
     * `reset` clears it.
     */
    var hideEmptyLayout = false
    var emptySetting: StaffStartPageEmptySetting? = null
    var emptyClickListener: StaffStartStaffListAdapter.EmptyClickListener? = null

    init {
        // Stable ids come from `getItemId`, which returns `Coordinates.id`, so two items with the
        // same id would clash.
        setHasStableIds(true)
    }

    override fun getItemId(item: Coordinates, position: Int): Long {
        return item.id
    }

    override fun createHeaderViewHolder(binding: StaffstartHomeTagHeaderBinding): ViewHolder {
        // Each new header holder replaces the tag adapter; the click position is ignored, and
        // clicks are dropped when `tagClickListener` is null.
        tagAdapter = StaffStartTagAdapter(context) { data, _ ->
            tagClickListener?.onClickTag(data)
        }

        return HeaderViewHolder(binding)
    }

    override fun createDataViewHolder(binding: StaffstartCoordinatesCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StaffstartEmptyMessageCellBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    override fun reset() {
        // Cleared before the base reset, so the next ordinary load shows the empty cell again.
        hideEmptyLayout = false
        super.reset()
    }

    fun showOnlyHeader(headerData: TagList) {
        reset()
        // Must come after `reset()`, which would otherwise clear it; the header is then appended
        // with an empty data list.
        hideEmptyLayout = true
        append(headerData, emptyList())
    }

    inner class DataViewHolder(binding: StaffstartCoordinatesCellBinding) :
        DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.DataViewHolder(
            binding
        ) {

        /**
         * Built once per holder and reused for every item this holder binds.
         */
        private val binder =
            StaffStartCoordinateListAdapter.DataViewHolderBinder(binding, null, itemClickListener, null)

        override fun bind(item: Coordinates, position: Int) {
            binder.bind(context, item, position)
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: StaffstartEmptyMessageCellBinding) :
        DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.EmptyViewHolder(
            binding
        ) {

        override fun bind() {
            binding.heading.text = emptySetting?.heading
            binding.message.text = emptySetting?.message
            // A null `emptySetting` also yields a null `buttonMessage`, so the button is hidden in
            // that case as well as for an empty message.
            binding.button.visibility = if (emptySetting?.buttonMessage.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.button.text = emptySetting?.buttonMessage

            // Bind button click action
            binding.button.setOnDebounceClickListener {
                emptyClickListener?.onEmptyButtonClicked()
            }
            binding.root.visibility = if (hideEmptyLayout) View.GONE else View.VISIBLE
        }
    }

    inner class HeaderViewHolder(binding: StaffstartHomeTagHeaderBinding) :
        DataModelListAdapterWithOptionalHeader<TagList, StaffstartHomeTagHeaderBinding, Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.HeaderViewHolder(
            binding
        ) {
        /**
         * Per-holder flag, so the adapter and layout manager are attached only on the first bind.
         */
        private var isInitialized = false

        override fun bind(item: TagList) {
            if (!isInitialized) {
                binding.tagsRecyclerview.adapter = tagAdapter
                binding.tagsRecyclerview.let {
                    it.layoutManager = object: FlexboxLayoutManager(it.context) {
                        val fixMaxLine = 2
                        override fun getFlexLinesInternal(): MutableList<FlexLine> {
                            val lines = super.getFlexLinesInternal()
                            if (lines.size > fixMaxLine) {
                                lines.subList(fixMaxLine, lines.size).clear()
                            }
                            return lines
                        }
                    }
                    it.isNestedScrollingEnabled = false
                    it.setHasFixedSize(false)
                }

                isInitialized = true
            }
            binding.tagLayout.visibility = if (item.tags.isEmpty()) View.GONE else View.VISIBLE
            // Uses `!=` (equals) against the current items; the same tag list again leaves the
            // adapter untouched, and a different one replaces its contents.
            tagAdapter.takeIf { item.tags != it.items }?.let {
                tagAdapter.reset()
                tagAdapter.append(item.tags)
            }
        }
    }

    fun interface TagClickListener {
        fun onClickTag(tag: Tag)
    }

}
