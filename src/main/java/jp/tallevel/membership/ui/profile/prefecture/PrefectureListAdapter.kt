/*
 * Lists a fixed set of prefecture choices, built once in init. The list has an optional leading
 * "unselected" row whose prefecture is null, followed by every Prefecture value in enum order.
 * Each row is inflated and bound through data binding. A tap reports that row's Prefecture, or
 * null, to the OnClickListener.
 */
package jp.tallevel.membership.ui.profile.prefecture

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.PrefectureChoiceCellBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Prefecture

class PrefectureListAdapter(
    private val context: Context,
    private val isShowUnselectedItem: Boolean = true,
    private val listener: OnClickListener) : RecyclerView.Adapter<PrefectureListAdapter.PrefectureChoiceViewHolder>() {

    /**
     * Same as the primary constructor with the unselected row shown.
     */
    constructor(context: Context, listener: OnClickListener) : this(context, true, listener)

    interface OnClickListener {
        fun onDataClick(data: Prefecture?)
    }

    /**
     * name is the displayed label; a null prefecture marks the unselected row.
     */
    data class PrefectureChoice(
        val name: String,
        val prefecture: Prefecture?
    )

    inner class PrefectureChoiceViewHolder(
        private val binding: PrefectureChoiceCellBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(prefectureChoice: PrefectureChoice) {
            binding.prefectureChoice = prefectureChoice
            // Set again on each bind, so a recycled view reports the choice it currently shows
            // rather than the one it showed before.
            binding.root.setOnClickListener { listener.onDataClick(prefectureChoice.prefecture) }
        }
    }

    private val items = mutableListOf<PrefectureChoice>()

    /**
     * With the flag on, position 0 is the unselected row and the Prefecture with ordinal n sits at
     * position n+1. With it off, positions equal ordinals.
     */
    init {
        if (isShowUnselectedItem) {
            items.add(PrefectureChoice(ResourceUtils.getString(R.string.membership_search_content_01), null))
        }
        Prefecture.values().forEach { items.add(PrefectureChoice(it.label, it)) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrefectureChoiceViewHolder {
        return PrefectureChoiceViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.prefecture_choice_cell,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PrefectureChoiceViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
