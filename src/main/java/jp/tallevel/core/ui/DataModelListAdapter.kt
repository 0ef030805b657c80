/*
 * Base RecyclerView adapter whose rows depend on a loading state. NOT_LOADED shows no rows, LOADED
 * shows one data-layout row per list item, and EMPTY shows a single empty-layout row. Only append
 * moves the state out of NOT_LOADED, choosing LOADED or EMPTY from the first batch, and only reset
 * moves it back. View type, holder creation, item count and item ids all branch on that state,
 * while subclasses supply the layouts and holder factories.
 */
package jp.tallevel.core.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.core.data.DataModel

abstract class DataModelListAdapter<D : DataModel, B : ViewDataBinding, E : ViewDataBinding>(
    val context: Context,
    open val listener: OnClickListener<D>? = null
) : RecyclerView.Adapter<DataModelListAdapter<D, B, E>.ViewHolder>() {
    /**
     * The ordinals serve as view types: DATA is 0 and EMPTY is 1.
     */
    private enum class ViewHolderType {
        DATA,
        EMPTY
    }

    enum class LoadingState {
        NOT_LOADED,
        LOADED,
        EMPTY
    }

    /** Data Layout ResourceId */
    @get:LayoutRes
    protected abstract val dataLayoutResourceId: Int

    /** Empty Layout ResourceId */
    @get:LayoutRes
    protected abstract val emptyLayoutResourceId: Int

    /** Data CreateViewHolder */
    protected abstract fun createDataViewHolder(binding: B): DataModelListAdapter<D, B, E>.ViewHolder

    /** Empty CreateViewHolder*/
    protected abstract fun createEmptyViewHolder(binding: E): DataModelListAdapter<D, B, E>.ViewHolder

    var state: LoadingState = LoadingState.NOT_LOADED
        protected set

    /**
     * Using += on this read-only List builds a new list, so a list returned earlier by getItems
     * does not change on later appends.
     */
    var list: List<D> = arrayListOf()
        protected set

    fun getItems(): List<D> {
        return list
    }

    /** リストにデータ追加 */
    open fun append(list: List<D>) {
        // The position is taken before concatenating, so inserts are reported after the old items.
        // Appending 3 items and then 2 reports the ranges (0, 3) and (3, 2).
        val insertPosition = this.list.size
        val previousState = this.state

        this.list += list

        // The state is chosen only from NOT_LOADED. Once EMPTY, it stays until reset, so later
        // items grow the list while the count stays at 1.
        if (this.state == LoadingState.NOT_LOADED) {
            if (list.isEmpty()) {
                this.state = LoadingState.EMPTY
            } else {
                this.state = LoadingState.LOADED
            }
        }

        when (this.state) {
            // Range inserts are reported only while LOADED. An EMPTY state reports its one
            // placeholder row only on the append that first shows it.
            LoadingState.LOADED -> notifyItemRangeInserted(insertPosition, list.size)
            LoadingState.EMPTY -> if (previousState == LoadingState.NOT_LOADED) notifyItemRangeInserted(0, 1)
            else -> {}
        }
    }

    /** リストの初期化 */
    open fun reset() {
        this.state = LoadingState.NOT_LOADED
        this.list = arrayListOf()

        // Every row is invalidated because the count drops to 0 and the state changes.
        notifyDataSetChanged()
    }

    /**
     * Used by getItemId(position) only when stable ids are on and the state is LOADED.
     */
    open fun getItemId(item: D, position: Int): Long {
        return RecyclerView.NO_ID
    }

    open override fun getItemViewType(position: Int): Int {
        return when (this.state) {
            LoadingState.NOT_LOADED -> super.getItemViewType(position)
            LoadingState.LOADED -> ViewHolderType.DATA.ordinal
            LoadingState.EMPTY -> ViewHolderType.EMPTY.ordinal
        }
    }

    /**
     * The holder follows the current state, not viewType, and NOT_LOADED throws.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): DataModelListAdapter<D, B, E>.ViewHolder {
        return when (this.state) {
            LoadingState.NOT_LOADED -> throw IllegalArgumentException("There is no ViewHolder for NOT_LOADED.")
            LoadingState.LOADED -> {
                val binding: B = DataBindingUtil.inflate(
                    LayoutInflater.from(this.context),
                    this.dataLayoutResourceId,
                    parent,
                    false
                )

                createDataViewHolder(binding)
            }
            LoadingState.EMPTY -> {
                val binding: E = DataBindingUtil.inflate(
                    LayoutInflater.from(this.context),
                    this.emptyLayoutResourceId,
                    parent,
                    false
                )

                createEmptyViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return when (this.state) {
            LoadingState.NOT_LOADED -> 0
            LoadingState.LOADED -> this.list.size
            LoadingState.EMPTY -> 1
        }
    }

    /**
     * A hook checked while binding. The row is clickable only if this returns true and a listener
     * is set.
     */
    protected open fun isClickable(item: D, position: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(holder: DataModelListAdapter<D, B, E>.ViewHolder, position: Int) {
        // Holders that are neither a DataViewHolder nor an EmptyViewHolder are left unbound.
        when (holder) {
            is DataViewHolder -> {
                holder.bind(this.list[position], position)
            }
            is EmptyViewHolder -> {
                holder.bind()
            }
        }
    }

    override fun onBindViewHolder(
        holder: DataModelListAdapter<D, B, E>.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads reach only a DataViewHolder. Empty payloads or an empty-row holder go to super,
        // which calls the two-argument bind.
        when {
            payloads.isNotEmpty() && holder is DataViewHolder -> {
                holder.bind(this.list[position], position, payloads)
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemId(position: Int): Long {
        return when {
            // Without stable ids, or outside LOADED, the base id is returned.
            this.hasStableIds() -> {
                when (this.state) {
                    LoadingState.NOT_LOADED, LoadingState.EMPTY -> super.getItemId(position)
                    LoadingState.LOADED -> this.getItemId(this.list[position], position)
                }
            }
            else -> super.getItemId(position)
        }
    }

    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    abstract inner class DataViewHolder(val binding: B) : ViewHolder(binding.root) {
        open fun bind(item: D, position: Int) {
            // Only the clickable flag is set here; this class does not attach the listener to the
            // view.
            this.binding.root.isClickable =
                this@DataModelListAdapter.listener != null && this@DataModelListAdapter.isClickable(item, position)
        }

        open fun bind(item: D, position: Int, payloads: List<Any>) {
            // By default the payloads are ignored and the full bind runs again.
            this.bind(item, position)
        }
    }

    abstract inner class EmptyViewHolder(val binding: E) : ViewHolder(binding.root) {
        open fun bind() {

        }
    }

    interface OnClickListener<D> {
        fun onDataClick(data: D, position: Int)
    }
}
