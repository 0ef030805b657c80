/*
 * Backs the child category list with one row per child, plus a leading select-all row that wraps
 * the parent category, and turns the rows' flags into a CategoryItem describing the choice. set()
 * rebuilds the rows and then restores an earlier choice. Row clicks keep the select-all row and
 * the children in step. getSelectedCategories reads the result back as null, as a select-all copy
 * of the parent, or as a copy listing only the chosen children. The adapter is marked loaded as
 * soon as it is built, and append is refused, so rows can only come from set().
 */
package jp.tallevel.staffstart.ui.search.category

import android.content.Context
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories.CategoryItem
import jp.tallevel.staffstart.domain.model.ChildCategoryViewModel

/**
 * Adapter for the child category selector
 */
class StaffStartChildCategorySelectorAdapter(context: Context) : DataModelListAdapter<ChildCategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>(context) {

    override val dataLayoutResourceId: Int = R.layout.staffstart_search_selector_cell
    override val emptyLayoutResourceId: Int = R.layout.staffstart_just_empty

    /**
     * Parent category from the last set() call; while it is null, getSelectedCategories returns
     * null.
     */
    private var category: CategoryItem? = null

    init {
        // Marked loaded at once, since rows come only from set() and never from append().
        state = LoadingState.LOADED
    }



    override protected fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    override protected fun createDataViewHolder(binding: StaffstartSearchSelectorCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun append(list: List<ChildCategoryViewModel>) {
        throw IllegalAccessException("use set() instead of append()")
    }

    fun set(category: CategoryItem, restore: CategoryItem?) {
        this.category = category
        val selectAll = ChildCategoryViewModel(false, category, true)
        val list = category.childCategories.map { ChildCategoryViewModel(false, it, false) }.toMutableList()
        // The parent's own row goes to index 0; for example, a parent with children A and B yields
        // the rows [parent, A, B], all unselected.
        list.add(0, selectAll)
        this.list = list
        // Restoring runs after the list is replaced, so the saved flags land on the new rows.
        this.restoreChecked(restore)
    }

    /**
     * 選択状態を復元する
     */
    private fun restoreChecked(restore: CategoryItem?) {
        if (restore == null) {
            return
        }
        val code = restore.code
        // A saved choice is applied only to the same parent, compared by code; a choice saved for
        // another parent leaves every row unselected.
        if (code != this.category?.code) {
            // 異なるカテゴリは復元しない
            return
        }
        // A select-all choice is saved with an empty child list, so it is restored by marking
        // every row rather than by matching children.
        if (restore.isSelectAll) {
            // 全て選択の場合
            this.list.forEachIndexed { index, item ->
                item.isSelected = true
                this.notifyItemChanged(index, Any())
            }
            return
        }
        // Partial choice: only rows whose item equals one of the saved children are marked, and
        // the select-all row is not recomputed here.
        this.list.forEachIndexed { index, item ->
            if (restore.childCategories.contains(item.item)) {
                item.isSelected = true
                this.notifyItemChanged(index, Any())
            }
        }

    }

    fun getSelectedCategories(): CategoryItem? {
        // There are three outcomes: null when nothing is picked, a select-all copy when the top
        // row is on, and otherwise a copy holding just the picked children. For example, rows
        // [parent off, A on, B off] give isSelectAll false with childCategories [A].
        val currentCategory: CategoryItem = this.category ?: return null

        // 1つも選択されていない場合、nullを返す
        val notSelectedAll = this.list.none { it.isSelected }
        if (notSelectedAll) {
            return null
        }

        // 全て選択されている場合、空リストで返す
        val selectAll = this.list.find { it.isSelectAll }
        if (selectAll?.isSelected == true) {
            // isSelectAll = true, childCategories = 空リスト で返す
            return currentCategory.copy(isSelectAll = true, childCategories = listOf())
        }

        // 一部選択のケース
        // SelectAll以外を childCategories に設定する
        val selected = this.list.filter { it.isSelectAll == false && it.isSelected == true }.map { it.item }
        return currentCategory.copy(isSelectAll = false, childCategories = selected)
    }

    fun resetSelected() {
        // Clears every row, select-all included, so getSelectedCategories returns null afterwards.
        this.list.forEachIndexed { index, item ->
            item.isSelected = false
            this.notifyItemChanged(index, Any())
        }
    }

    inner class DataViewHolder(binding: StaffstartSearchSelectorCellBinding) : DataModelListAdapter<ChildCategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: ChildCategoryViewModel, position: Int) {
            binding.item = item
            binding.border.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                // Toggles the clicked row, then makes the others agree. If select-all was toggled,
                // its new state is copied to every child. If a child was toggled, select-all turns
                // on only when all children are selected: picking the last unselected child turns
                // it on, and unpicking any child turns it off.
                item.toggle()
                // Uses the position captured when the row was bound; the non-null payload asks
                // RecyclerView for a partial rebind of that row.
                this@StaffStartChildCategorySelectorAdapter.notifyItemChanged(position, Any())
                val isSelected = item.isSelected
                if (item.isSelectAll) {
                    // SelectAllの選択状態を他の全アイテムに反映
                    this@StaffStartChildCategorySelectorAdapter.list.forEachIndexed { index, it ->
                        if (it.isSelectAll == false && it.isSelected != isSelected) {
                            it.isSelected = isSelected
                            this@StaffStartChildCategorySelectorAdapter.notifyItemChanged(index, Any())
                        }
                    }
                } else {
                    // SelectAll以外がすべて選択されているかをSelectAllに反映
                    val allSelected = this@StaffStartChildCategorySelectorAdapter.list.filter { it.isSelectAll == false }.all { it.isSelected }
                    this@StaffStartChildCategorySelectorAdapter.list.forEachIndexed { index, it ->
                        if (it.isSelectAll && it.isSelected != allSelected) {
                            it.isSelected = allSelected
                            this@StaffStartChildCategorySelectorAdapter.notifyItemChanged(index, Any())
                        }
                    }
                }

            }
            val paddingStart = if (item.isSelectAll) {
                // SelectAllのときはpaddingを入れない
                0
            } else {
                // Child rows are indented by 16dp converted to pixels, so they sit under the
                // unindented select-all row.
                DisplayUtils.convertDpToPx(16)
            }
            binding.title.setPadding(paddingStart, 0, 0, 0)
        }

    }

    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) : DataModelListAdapter<ChildCategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(binding)

}
