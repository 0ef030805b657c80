/*
 * Shows staff as data-bound cells, plus an empty cell whose heading, message and button come from
 * a StaffStartPageEmptySetting. Cell taps go to the listener given at construction, while the
 * empty-cell button reports to a separately set EmptyClickListener. Stable ids come from each
 * staff member's id.
 */
package jp.tallevel.staffstart.ui.list.staff

import android.content.Context
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartEmptyMessageCellBinding
import jp.tallevel.core.databinding.StaffstartStaffCellBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Grid of staff cells with an empty-message cell whose button reports to the EmptyClickListener.
 */
class StaffStartStaffListAdapter(
    context: Context,
    listener: OnClickListener?
) : DataModelListAdapter<Staff, StaffstartStaffCellBinding, StaffstartEmptyMessageCellBinding>(context, listener) {

    override val dataLayoutResourceId: Int = R.layout.staffstart_staff_cell
    override val emptyLayoutResourceId: Int = R.layout.staffstart_empty_message_cell

    private var emptySetting: StaffStartPageEmptySetting? = null
    private var emptyClickListener: EmptyClickListener? = null

    init {
        // Stable ids let RecyclerView keep track of cells across data changes; getItemId supplies
        // the staff id, so ids must be unique within the list.
        setHasStableIds(true)
    }

    /**
     * Read only when the empty cell is bound. Nothing is notified, so a change shows on the next
     * bind of that cell.
     */
    fun setEmptySetting(emptySetting: StaffStartPageEmptySetting?) {
        this.emptySetting = emptySetting
    }

    fun setEmptyClickListener(listener: EmptyClickListener?) {
        this.emptyClickListener = listener
    }

    override fun getItemId(item: Staff, position: Int): Long = item.id

    override fun createDataViewHolder(binding: StaffstartStaffCellBinding): ViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: StaffstartEmptyMessageCellBinding): ViewHolder = EmptyViewHolder(binding)

    inner class DataViewHolder(binding: StaffstartStaffCellBinding) :
        DataModelListAdapter<Staff, StaffstartStaffCellBinding, StaffstartEmptyMessageCellBinding>.DataViewHolder(binding) {

        override fun bind(item: Staff, position: Int) {
            // Sets the binding variable that the layout's expressions read.
            binding.staff = item
            // The label collapses when the label name is null or empty.
            binding.labelName.visibility = if (item.labelName.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A staff member without an image gets the placeholder person icon; an image is loaded
            // cropped to a circle.
            item.image?.let { uri ->
                MGReImageLoader.load(context, uri)
                    .circle()
                    .into(binding.staffImage)
            } ?: binding.staffImage.setImageResource(R.drawable.ic_noimage_person)
            // Replaced on every bind, so a recycled cell reports the staff member and position it
            // now shows.
            binding.root.setOnDebounceClickListener {
                listener?.onDataClick(item, position)
            }
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: StaffstartEmptyMessageCellBinding) :
        DataModelListAdapter<Staff, StaffstartStaffCellBinding, StaffstartEmptyMessageCellBinding>.EmptyViewHolder(binding) {

        /**
         * With no empty setting, the heading, the message and the button text are all null and the
         * button is hidden.
         */
        override fun bind() {
            binding.heading.text = emptySetting?.heading
            binding.message.text = emptySetting?.message
            binding.button.visibility = if (emptySetting?.buttonMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.button.text = emptySetting?.buttonMessage
            // A tap does nothing while no EmptyClickListener is set.
            binding.button.setOnDebounceClickListener {
                emptyClickListener?.onEmptyButtonClicked()
            }
        }
    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<Staff>

    fun interface EmptyClickListener {
        fun onEmptyButtonClicked()
    }
}
