/*
 * Groups appended items into sections keyed by createSection and shows each section as a header
 * row followed by its items, or shows one empty row when the first append brought nothing. append
 * fills dataSource, gives each new section a header id, rebuilds itemCountMap with one header plus
 * the item count per section, then refreshes every row. View type, binding and id lookups all go
 * through getItem, which walks the sections in the map's iteration order to turn a flat position
 * into a section and an optional item.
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

abstract class SectionDataListAdapter<S, SB, D, B, E> constructor(protected val context: Context, protected val listener: OnClickListener<S, D>? = null) : RecyclerView.Adapter<SectionDataListAdapter<S, SB, D, B, E>.ViewHolder>() where SB : ViewDataBinding, D : DataModel, B : ViewDataBinding, E : ViewDataBinding {

  /**
   * Set by the first append only and returned to NOT_LOADED by reset; getItem and the count
   * helpers check it first.
   */
  var state: LoadingState = LoadingState.NOT_LOADED
    protected set
  @SuppressWarnings("WeakerAccess")
  protected var dataSource: MutableMap<S, MutableList<D>> = createDataSource()
  /**
   * Rows per section, counting the items plus one header, rebuilt after each append.
   */
  private var itemCountMap: MutableMap<S, Int> = mutableMapOf()
  /**
   * Header ids are 0, 1, 2 in first-seen order; reset does not clear this map, so a section keeps
   * its id across resets.
   */
  private var sectionHeaderIdMap: MutableMap<S, Long> = mutableMapOf()

  abstract fun createDataSource(): MutableMap<S, MutableList<D>>

  @LayoutRes
  protected abstract fun getSectionHeaderLayoutResourceId(): Int
  @LayoutRes
  protected abstract fun getDataLayoutResourceId(): Int
  @LayoutRes
  protected abstract fun getEmptyLayoutResourceId(): Int

  protected abstract fun createSectionHeaderViewHolder(binding: SB): ViewHolder
  protected abstract fun createDataViewHolder(binding: B): ViewHolder
  protected abstract fun createEmptyViewHolder(binding: E): ViewHolder

  abstract fun createSection(data: D): S
  protected open fun isClickable(section: S, position: Int): Boolean {
    return false
  }
  @SuppressWarnings("WeakerAccess")
  protected open fun isClickable(section: S, data: D, position: Int): Boolean {
    return true
  }

  init {
    setHasStableIds(true)
  }

  /**
   * Add items and prepare to adapt changes to the view
   *
   * @param list List of items to append to the list
   */
  open fun append(list: List<D>) {
    // Only the first batch decides the state; once EMPTY, later appends still fill dataSource, but
    // no section is counted and only the empty row shows.
    if (state == LoadingState.NOT_LOADED) {
      state = if (list.isEmpty()) LoadingState.EMPTY else LoadingState.LOADED
    }

    for (data in list) {
      val section = createSection(data)

      if (!sectionHeaderIdMap.containsKey(section)) {
        // The current size is the next id: the first section gets 0, the second gets 1.
        sectionHeaderIdMap[section] = sectionHeaderIdMap.size.toLong()
      }

      if (!dataSource.containsKey(section)) {
        dataSource[section] = mutableListOf()
      }
      dataSource[section]!!.add(data)
    }

    updateItemCountMap()

    // New items can land in an earlier section and shift every later position, so the whole list
    // is refreshed.
    notifyDataSetChanged()
  }

  open fun reset() {
    state = LoadingState.NOT_LOADED
    dataSource = createDataSource()
    itemCountMap = mutableMapOf()
    notifyDataSetChanged()
  }

  override fun getItemViewType(position: Int): Int {
    return when (state) {
      LoadingState.NOT_LOADED -> {
        super.getItemViewType(position)
      }
      LoadingState.LOADED -> {
        // A null item marks the section's header row.
        if (getItem(position).second == null) {
          ViewHolderType.SECTION.ordinal
        } else {
          ViewHolderType.DATA.ordinal
        }
      }
      LoadingState.EMPTY -> {
        ViewHolderType.EMPTY.ordinal
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return when (ViewHolderType.values()[viewType]) {
      ViewHolderType.SECTION -> {
        val binding = DataBindingUtil.inflate<SB>(LayoutInflater.from(context), getSectionHeaderLayoutResourceId(), parent, false)
        createSectionHeaderViewHolder(binding)
      }
      ViewHolderType.DATA -> {
        val binding = DataBindingUtil.inflate<B>(LayoutInflater.from(context), getDataLayoutResourceId(), parent, false)
        createDataViewHolder(binding)
      }
      ViewHolderType.EMPTY -> {
        val binding = DataBindingUtil.inflate<E>(LayoutInflater.from(context), getEmptyLayoutResourceId(), parent, false)
        createEmptyViewHolder(binding)
      }
    }
  }

  override fun getItemCount(): Int {
    return when (state) {
      LoadingState.NOT_LOADED -> {
        0
      }
      LoadingState.LOADED -> {
        // Sections holding 2 and 3 items give 3 + 4 = 7 rows.
        return itemCountMap.map { it.value }.sum()
      }
      LoadingState.EMPTY -> {
        1
      }
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    when (holder) {
      is SectionHeaderViewHolder -> {
        val section = getItem(position).first
        holder.bind(section, position)
      }
      is DataViewHolder -> {
        val (section, data) = getItem(position)
        data?.let { holder.bind(section, it, position) }
      }
    }
  }

  override fun getItemId(position: Int): Long {
    return when (state) {
      LoadingState.NOT_LOADED -> {
        super.getItemId(position)
      }
      LoadingState.LOADED -> {
        val (section, data) = getItem(position)
        if (data == null) {
          // Falls back to the parent's id if the section has no header id.
          sectionHeaderIdMap[section] ?: super.getItemId(position)
        } else {
          getItemId(data, position)
        }
      }
      LoadingState.EMPTY -> {
        super.getItemId(position)
      }
    }!!
  }

  /**
   * The default returns the flat position; overriding ties an item's id to the item rather than to
   * where it sits.
   */
  open fun getItemId(data: D, position: Int): Long {
    return position.toLong()
  }

  private fun updateItemCountMap() {
    if (state == LoadingState.NOT_LOADED) throw IllegalStateException("items not loaded.")
    itemCountMap = mutableMapOf()
    for (s in dataSource.keys) {
      updateItemCountMap(s)
    }
  }

  private fun updateItemCountMap(section: S) {
    // In EMPTY no section gets a count; the +1 below is the header row.
    if (state == LoadingState.EMPTY) return
    if (state != LoadingState.LOADED) throw IllegalStateException("items not loaded.")
    dataSource[section]?.let { itemCountMap[section] = it.size + 1 }
  }

  @SuppressWarnings("WeakerAccess")
  protected fun getItem(position: Int): Pair<S, D?> {
    if (state != LoadingState.LOADED) throw IllegalStateException("items not loaded.")
    var start = 0
    for ((s, ds) in dataSource) {
      // Every dataSource key has a count here, since in LOADED the counts are rebuilt from the
      // same keys.
      val size = itemCountMap[s]!!

      if (start <= position && position < start + size) {
        return if (position == start) {
          Pair(s, null)
        } else {
          Pair(s, ds[position - start - 1])
        }
      }

      start += size
    }
    throw IndexOutOfBoundsException()
  }

  /**
   * Section-header clicks have an empty default, so implementers need only handle item clicks.
   */
  interface OnClickListener<in S, in D> {
    fun onSectionHeaderClick(section: S, position: Int) {}
    fun onDataClick(section: S, data: D, position: Int)
  }

  @SuppressWarnings("WeakerAccess")
  abstract inner class SectionHeaderViewHolder(val binding: SB) : ViewHolder(binding.root) {

    open fun bind(section: S, position: Int) {
      // Clickable only when a listener exists and isClickable agrees; the defaults leave headers
      // unclickable and items clickable.
      binding.root.isClickable = listener != null && isClickable(section, position)
    }

  }

  @SuppressWarnings("WeakerAccess")
  abstract inner class DataViewHolder(val binding: B) : ViewHolder(binding.root) {

    open fun bind(section: S, data: D, position: Int) {
      binding.root.isClickable = listener != null && isClickable(section, data, position)
    }

  }

  @SuppressWarnings("WeakerAccess")
  abstract inner class EmptyViewHolder(val binding: E) : ViewHolder(binding.root)

  abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

  @SuppressWarnings("WeakerAccess")
  enum class LoadingState {
    NOT_LOADED, LOADED, EMPTY
  }

  private enum class ViewHolderType {
    SECTION, DATA, EMPTY
  }
}
