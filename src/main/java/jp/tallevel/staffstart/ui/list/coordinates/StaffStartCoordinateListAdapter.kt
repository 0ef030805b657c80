/*
 * Adapts a list of Coordinates to grid cells and shows a separate cell when the list is empty.
 * Each constructor sets one of two click contracts for cells. DataViewHolderBinder holds the
 * per-cell binding and is kept apart from the holder. emptySetting and emptyClickListener are
 * mutable fields. The empty cell reads emptySetting when it binds and reads the listener when
 * tapped, so set emptySetting before that cell binds.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartCoordinatesCellBinding
import jp.tallevel.core.databinding.StaffstartEmptyMessageCellBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartCoordinateListAdapter : DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding> {
    override val dataLayoutResourceId: Int = R.layout.staffstart_coordinates_cell
    override val emptyLayoutResourceId: Int = R.layout.staffstart_empty_message_cell



    /**
     * The constructors leave at most one of these two listeners non-null, and the main-image tap
     * depends on which one is set.
     */
    private val onClickListener: OnClickListener?
    private val itemListener: OnItemClickListener?
    private val verticalMargin: Int?

    var emptySetting: StaffStartPageEmptySetting? = null
    var emptyClickListener: StaffStartStaffListAdapter.EmptyClickListener? = null

    constructor(
        context: Context,
        listener: OnClickListener,
        verticalMargin: Int? = null
    ) : super(context, listener) {
        // With stable ids on, each item's id comes from getItemId, so two items sharing an id
        // would be treated as the same row.
        setHasStableIds(true)
        onClickListener = listener
        itemListener = null
        this.verticalMargin = verticalMargin
    }

    constructor(
        context: Context,
        itemListener: OnItemClickListener?,
        verticalMargin: Int? = null
    ) : super(context) {
        setHasStableIds(true)
        onClickListener = null
        this.itemListener = itemListener
        this.verticalMargin = verticalMargin
    }

    /**
     * The Int id is widened to Long, so id 42 becomes 42L.
     */
    override fun getItemId(item: Coordinates, position: Int): Long {
        return item.id.toLong()
    }

    // region implement DataViewHolder
    override fun createDataViewHolder(
        binding: StaffstartCoordinatesCellBinding
    ): DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.ViewHolder {
        return DataViewHolder(binding)
    }

    inner class DataViewHolder(
        binding: StaffstartCoordinatesCellBinding
    ): DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.DataViewHolder(binding) {
        /**
         * The binder is built once per holder and keeps the listeners and margin it was given,
         * reusing them on every bind.
         */
        private val binder = DataViewHolderBinder(binding, onClickListener, itemListener, verticalMargin)

        override fun bind(item: Coordinates, position: Int) {
            // The cell-specific binding runs before the base class bind.
            binder.bind(context, item, position)
            super.bind(item, position)
        }
    }

    class DataViewHolderBinder(
        private val binding: StaffstartCoordinatesCellBinding,
        private val listener: OnClickListener? = null,
        private val itemListener: OnItemClickListener? = null,
        private val verticalMargin: Int? = null
    ) {
        fun bind(context: Context, item: Coordinates, position: Int) {
            binding.coordinates = item
            // The margin applies only when the content view's params are
            // GridLayoutManager.LayoutParams. With margin 16 the result is top 16 and bottom 0, so
            // rows are spaced by the top margin alone.
            verticalMargin?.let { margin ->
                (binding.content.layoutParams as? GridLayoutManager.LayoutParams)?.let { params ->
                    params.topMargin = margin
                    params.bottomMargin = 0
                }
            }
            // When favoriteCount is null the favorite area is hidden and its count text is left as
            // it was.
            binding.favLayout.visibility = if (item.favoriteCount != null) View.VISIBLE else View.GONE
            item.favoriteCount?.let { count ->
                binding.favCount.setText(String.format("%,d",count))
            }
            binding.rank.visibility = if (item.rankNumber == null) View.GONE else View.VISIBLE
            // When itemListener is set it handles the main-image tap; otherwise the tap goes to
            // the base listener's onDataClick.
            binding.mainImage.setOnDebounceClickListener {
                if (itemListener != null) {
                    itemListener.onMainClicked(item, position)
                } else {
                    listener?.onDataClick(item, position)
                }
            }
            // Staff taps go only to itemListener, so an adapter built with the first constructor
            // ignores them.
            binding.staffBackground.setOnDebounceClickListener {
                itemListener?.onStaffClicked(item, position)
            }
            // With no staff image, the placeholder replaces any image a recycled cell still shows.
            item.staff?.image?.let { uri ->
                MGReImageLoader.load(context, uri)
                    .circle()
                    .into(binding.staffImage)
            } ?: run {
                binding.staffImage.setImageResource(R.drawable.ic_noimage_person)
            }
        }
    }
    // endregion

    //region EmpyViewHolder
    override fun createEmptyViewHolder(
        binding: StaffstartEmptyMessageCellBinding
    ): DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class EmptyViewHolder(
            binding: StaffstartEmptyMessageCellBinding
    ): DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.EmptyViewHolder(binding) {

        override fun bind() {
            binding.heading.setText(emptySetting?.heading)
            binding.message.setText(emptySetting?.message)
            // The button is hidden when buttonMessage is null or empty.
            binding.button.visibility = if (emptySetting?.buttonMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.button.setText(emptySetting?.buttonMessage)
            // emptyClickListener is read at tap time, so a listener assigned after binding still
            // gets the click.
            binding.button.setOnDebounceClickListener {
                emptyClickListener?.onEmptyButtonClicked()
            }
        }
    }
    //endregion

    interface OnItemClickListener {
        /**
         * Called when a cell's staff area is tapped.
         */
        fun onStaffClicked(data: Coordinates, position: Int)
        /**
         * Called when a cell's main image is tapped.
         */
        fun onMainClicked(data: Coordinates, position: Int)
    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<Coordinates>
}
