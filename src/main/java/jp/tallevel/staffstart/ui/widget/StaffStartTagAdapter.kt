/*
 * Adapter that owns a list of Tag chips. reset and append are the mutations that also notify the
 * RecyclerView of the exact ranges removed or inserted. Each chip shows the tag name after "#",
 * and a debounced tap reports the tag with its current position to the optional listener.
 */
package jp.tallevel.staffstart.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.databinding.StaffstartTagCellBinding
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Tag chips shown as "#name"; a tap reports the tag and its position.
 */
class StaffStartTagAdapter(
    private val context: Context,
    private val listener: OnClickListener?
) : RecyclerView.Adapter<StaffStartTagAdapter.ViewHolder>() {

    /**
     * Changes made here directly are not reported to the RecyclerView; reset and append are.
     */
    val items: MutableList<Tag> = mutableListOf()

    fun reset() {
        // The size is captured before clearing. For example, 5 chips give a removal of range 0
        // with count 5, and an empty list removes a count of 0.
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun append(list: List<Tag>) {
        // The insert starts at the old size. With 3 chips, appending 2 inserts at position 3 with
        // a count of 2.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(StaffstartTagCellBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = items[position]
        holder.binding.name.text = "#${tag.name}"
        holder.binding.root.setOnDebounceClickListener {
            // The position is read at tap time, so it reflects later inserts and removals. It can
            // be RecyclerView.NO_POSITION when the holder is no longer bound. With a null
            // listener, taps do nothing.
            listener?.onClick(tag, holder.bindingAdapterPosition)
        }
    }

    class ViewHolder(val binding: StaffstartTagCellBinding) : RecyclerView.ViewHolder(binding.root)

    fun interface OnClickListener {
        fun onClick(tag: Tag, position: Int)
    }
}
