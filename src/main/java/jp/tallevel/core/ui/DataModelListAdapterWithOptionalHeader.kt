/*
 * Adds an optional header row at position 0 of the parent list adapter, ahead of either the data
 * rows or the single empty row. Every position-based override (count, view type, binding, item id)
 * adds one row when headerData is non-null, so data row p reads list[p - 1]. The header is set
 * only by the two-argument append and cleared by reset, while the one-argument append adds items
 * below it.
 */
package jp.tallevel.core.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.ui.DataModelListAdapter.LoadingState

abstract class DataModelListAdapterWithOptionalHeader<HD, HB, DD, DB, EB> constructor(
  context: Context,
  listener: OnClickListener<HD, DD>? = null
) : DataModelListAdapter<DD, DB, EB>(context, listener) where HD : DataModel, HB : ViewDataBinding, DD : DataModel, DB : ViewDataBinding, EB : ViewDataBinding {

  /**
   * Null means no header row; when set it adds one row in both LOADED and EMPTY states, but none
   * while NOT_LOADED.
   */
  var headerData: HD? = null
    private set

  @SuppressWarnings("WeakerAccess")
  protected abstract fun createHeaderViewHolder(binding: HB): ViewHolder
  @get:LayoutRes
  protected abstract val headerLayoutResourceId: Int

  /**
   * Read only by HeaderViewHolder.bind, and it matters only when a listener is set; the default
   * lets the header be clicked whenever one is.
   */
  protected open fun isHeaderClickable(headerData: HD): Boolean {
    return true
  }

  protected open fun getHeaderItemId(): Long {
    return RecyclerView.NO_ID
  }

  /**
   * Replaces both header and list rather than adding to them, and announces them as one range from
   * position 0; rows shown before, or no rows at all, go through a full refresh.
   */
  open fun append(headerData: HD?, list: List<DD>) {
    // Read before any field changes, so it is the row count the RecyclerView currently holds.
    val shownCount = itemCount
    this.headerData = headerData
    this.list = list
    // State leaves NOT_LOADED only here or in the other append; an existing LOADED or EMPTY state
    // is kept whatever the new list holds.
    if (state == LoadingState.NOT_LOADED) {
      state = if (list.isEmpty()) LoadingState.EMPTY else LoadingState.LOADED
    }
    // A header plus three items gives 4 inserted rows starting at 0, a header and the empty row 2.
    val insertedCount = itemCount
    if (insertedCount == 0 || shownCount > 0) {
      notifyDataSetChanged()
    } else {
      notifyItemRangeInserted(0, insertedCount)
    }
  }

  override fun append(list: List<DD>) {
    val headerDataSize = if (headerData == null) 0 else 1
    // Taken before the list grows: with a header and 5 items, the new rows start at position 6.
    val insertStart = this.list.size + headerDataSize
    // Kept so the EMPTY branch below can tell the append that first set EMPTY from later ones.
    val previousState = state
    this.list = this.list + list
    if (state == LoadingState.NOT_LOADED) {
      state = if (list.isEmpty()) LoadingState.EMPTY else LoadingState.LOADED
    }
    // While EMPTY only the header and the empty row show: the empty row is inserted on the append
    // that first shows it, and later appends add no row.
    if (state == LoadingState.EMPTY) {
      if (previousState == LoadingState.NOT_LOADED) notifyItemRangeInserted(0, 1)
    } else {
      notifyItemRangeInserted(insertStart, list.size)
    }
  }

  override fun reset() {
    headerData = null
    super.reset()
  }

  /**
   * NOT_LOADED shows no rows, so the parent's type is returned; otherwise position 0 is the header
   * when one exists, and the other rows are DATA or EMPTY by state.
   */
  override fun getItemViewType(position: Int): Int {
    return when (state) {
      LoadingState.NOT_LOADED -> super.getItemViewType(position)
      LoadingState.LOADED -> {
        if (headerData != null && position == 0) {
          ViewHolderType.HEADER.ordinal
        } else {
          ViewHolderType.DATA.ordinal
        }
      }
      LoadingState.EMPTY -> {
        if (headerData != null && position == 0) {
          ViewHolderType.HEADER.ordinal
        } else {
          ViewHolderType.EMPTY.ordinal
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataModelListAdapter<DD, DB, EB>.ViewHolder {
    // Only HEADER holders are built here; DATA and EMPTY pass to the parent with the same view
    // type value.
    return when (ViewHolderType.values()[viewType]) {
      ViewHolderType.HEADER -> {
        val binding = DataBindingUtil.inflate<HB>(LayoutInflater.from(context), headerLayoutResourceId, parent, false)
        createHeaderViewHolder(binding)
      }
      else -> {
        super.onCreateViewHolder(parent, viewType)
      }
    }
  }

  /**
   * With a header, 3 items in LOADED give 4 rows and EMPTY gives 2; NOT_LOADED gives 0 even if a
   * header is set.
   */
  override fun getItemCount(): Int {
    val headerDataSize = if (headerData == null) 0 else 1
    return when (state) {
      LoadingState.NOT_LOADED -> {
        0
      }
      LoadingState.LOADED -> {
        headerDataSize + list.size
      }
      LoadingState.EMPTY -> {
        headerDataSize + 1
      }
    }
  }

  override fun onBindViewHolder(holder: DataModelListAdapter<DD, DB, EB>.ViewHolder, position: Int) {
    when (holder) {
      is DataModelListAdapter<DD, DB, EB>.DataViewHolder -> {
        // With a header, position 1 binds list[0]; the position passed on stays the adapter
        // position.
        val pos = if (headerData != null) {
          position - 1
        } else {
          position
        }
        holder.bind(list[pos], position)
      }
      is EmptyViewHolder -> {
        holder.bind()
      }
      else -> {
        // Any holder that is neither a data holder nor an empty holder is taken as the header
        // holder; the cast runs only while headerData is set.
        headerData?.let { (holder as DataModelListAdapterWithOptionalHeader<HD, HB, DD, DB, EB>.HeaderViewHolder).bind(it) }
      }
    }
  }

  override fun onBindViewHolder(holder: DataModelListAdapter<DD, DB, EB>.ViewHolder, position: Int, payloads: MutableList<Any>) {
    // A payload bind of a data row reads the list past the header, as the full bind does.
    if (payloads.isNotEmpty() && holder is DataModelListAdapter<DD, DB, EB>.DataViewHolder && headerData != null) {
      holder.bind(list[position - 1], position, payloads)
    } else {
      super.onBindViewHolder(holder, position, payloads)
    }
  }

  /**
   * With a header, position 3 maps to list[2] and passes index 2; rows outside LOADED, and every
   * row when stable ids are off, use the parent's id.
   */
  override fun getItemId(position: Int): Long {
    return if (hasStableIds()) {
      when (state) {
        LoadingState.LOADED -> {
          if (headerData == null) {
            getItemId(list[position], position)
          } else {
            if (position == 0) {
              getHeaderItemId()
            } else {
              getItemId(list[position - 1], position - 1)
            }
          }
        }
        else -> {
          super.getItemId(position)
        }
      }
    } else {
      super.getItemId(position)
    }
  }

  interface OnClickListener<HD : DataModel, DD : DataModel> : DataModelListAdapter.OnClickListener<DD> {
    fun onHeaderClick(data: HD)
  }

  abstract inner class HeaderViewHolder(val binding: HB) : DataModelListAdapter<DD, DB, EB>.ViewHolder(binding.root) {

    /**
     * Only sets clickability: the row is clickable when a listener exists and isHeaderClickable
     * agrees.
     */
    open fun bind(item: HD) {
      binding.root.isClickable = this@DataModelListAdapterWithOptionalHeader.listener != null && this@DataModelListAdapterWithOptionalHeader.isHeaderClickable(item)
    }
  }

  /**
   * Ordinals double as the view type ints returned by getItemViewType and decoded in
   * onCreateViewHolder.
   */
  private enum class ViewHolderType {
    HEADER, DATA, EMPTY
  }
}
