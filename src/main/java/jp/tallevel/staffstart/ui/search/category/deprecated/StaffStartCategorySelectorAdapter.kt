/*
 * Flattens a category tree into one flat row list for a selector list. Each category without
 * children becomes one row. Each category with children becomes a header row, then a select-all
 * row, then one row per child. Collapsed rows stay in the list: each row's isVisible flag is
 * mapped by getItemViewType to an empty cell, so expanding or collapsing only flips flags and
 * notifies rows. Selection and expansion state live on the row objects, which set, setSelected,
 * the click handlers and getSelectedCategories all share, so set has to run before the others.
 */
package jp.tallevel.staffstart.ui.search.category.deprecated

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartSearchCategoryParentCellBinding
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories
import jp.tallevel.staffstart.domain.model.CategoryViewModel

/**
 * Category Selector出力用Adapter
 */
class StaffStartCategorySelectorAdapter(context: Context, private val itemTextSuffix: String = ResourceUtils.getString(R.string.staffstart_search_category_item_all_suffix)) : DataModelListAdapter<CategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>(context) {

    /**
     * Ordinals serve as the adapter's integer view types. Parent is used for rows carrying
     * childAttr, and Gone for rows whose isVisible is false.
     */
    enum class ViewType { Parent, Data, Gone }

    override val dataLayoutResourceId: Int = R.layout.staffstart_search_selector_cell
    override val emptyLayoutResourceId: Int = R.layout.staffstart_just_empty

    /**
     * Rebuilds the whole list. Example: category A with children a1 and a2 gives four rows in
     * order: A header, A plus the suffix as select-all, a1, a2. A category B with no children
     * gives one ParentItem row.
     */
    fun set(def: Categories) {
        val rows = ArrayList<CategoryViewModel>()
        for (item: Categories.CategoryItem in def.list) {
            if (item.childCategories.isEmpty()) {
                rows.add(
                        CategoryViewModel(
                                isSelected = false,
                                name = item.name,
                                code = item.code,
                                isParent = true,
                                parentCode = item.code,
                                childAttr = null,
                                cellType = CategoryViewModel.CellType.ParentItem))
            } else {
                // The header's ChildAttribute holds this same list object, so rows added below are
                // also reachable through the header when expanding or when setSelected selects a
                // whole group.
                val children = ArrayList<CategoryViewModel>()
                val parentCate = CategoryViewModel(
                        isSelected = false,
                        name = item.name,
                        isParent = true,
                        code = item.code,
                        childAttr = CategoryViewModel.ChildAttribute(false, children),
                        cellType = CategoryViewModel.CellType.ParentHeader)
                // The copy keeps the header's code, so the header and its select-all row share a
                // code. A code match in setSelected therefore hits both rows. The select-all row
                // has isParent false, so it does not reset the group in getSelectedCategories.
                val selectAll = parentCate.copy(
                        isParent = false,
                        name = item.name + itemTextSuffix,
                        parentCode = parentCate.code,
                        childAttr = null,
                        cellType = CategoryViewModel.CellType.ChildSelectAll)

                item.childCategories.forEach {
                    children.add(CategoryViewModel(
                            isSelected = false,
                            name = it.name,
                            code = it.code,
                            isParent = false,
                            parentCode = parentCate.code,
                            childAttr = null,
                            cellType = CategoryViewModel.CellType.ChildItem))
                }

                // Inserted at index 0 so it sits directly under the header. Being in children, it
                // is also shown, hidden and selected together with the child rows.
                children.add(0, selectAll)

                // The header goes in before its children, so a forward walk over the list always
                // meets the header first and can reset per-group state there.
                rows.addAll(
                        ArrayList<CategoryViewModel>().also {
                            it.add(parentCate)
                            it.addAll(children)
                        })
            }
        }

        setList(rows)
    }

    /**
     * Marks rows from a previous selection on top of rows built by set. It only ever sets flags to
     * true and calls no notify method itself.
     */
    fun setSelected(categories: Categories) {
        categories.list.forEach { categoryItem ->
            if (categoryItem.isParent) {
                // A parent code matches either the single ParentItem row or both the header and
                // its select-all row, because those two share the code.
                list.filter { it.code == categoryItem.code }.forEach {
                    it.isSelected = true

                    // Only the header has childAttr, so only the header's match expands the group
                    // and selects every row in it, the select-all row included.
                    if (categoryItem.isSelectAll) {
                        // 子カテゴリを全て選択する
                        it.childAttr?.let { attr ->
                            attr.isExpanded = true
                            attr.children.forEach { child ->
                                child.isSelected = true
                                child.isVisible = true
                            }
                        }
                    }
                }
            } else {
                // For a child entry, only the matching child row is selected. The first row whose
                // code equals its parentCode, which is the header, has its group expanded and all
                // of its rows made visible, without selecting the siblings.
                list.filter { it.code == categoryItem.code }.forEach {
                    it.isSelected = true

                    // 子カテゴリを表示
                    list.firstOrNull { parent ->
                        parent.code == it.parentCode
                    }?.childAttr?.let { childAttr ->
                        childAttr.isExpanded = true
                        childAttr.children.forEach { child ->
                            child.isVisible = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the rows in list order. Example: A's select-all, a1 and a2 all selected give one entry
     * A with isSelectAll true. Only a1 selected gives a1 with isParent false. A selected childless
     * B gives B. Header rows never add an entry.
     */
    fun getSelectedCategories(): Categories {
        val selectedList = ArrayList<Categories.CategoryItem>()
        var isSelectAll = false
        for (item: CategoryViewModel in list) {
            // 別の親カテゴリに移るので全選択状態をリセット
            if (item.isParent) isSelectAll = false
            if (!item.isSelected) continue

            when (item.cellType) {
                // A selected header adds nothing; its group is reported through its select-all and
                // child rows.
                CategoryViewModel.CellType.ParentHeader, CategoryViewModel.CellType.ParentItem -> {
                    if (item.cellType == CategoryViewModel.CellType.ParentItem) {
                        selectedList.add(item.toCategoryItem())
                    }
                }
                CategoryViewModel.CellType.ChildSelectAll -> {
                    // 親カテゴリ全選択
                    selectedList.add(item.toCategoryItem().copy(isSelectAll = true))
                    // This stays true until the next parent row, and it suppresses that
                    // group's children.
                    isSelectAll = true
                }
                CategoryViewModel.CellType.ChildItem -> {
                    if (isSelectAll) {
                        // 親カテゴリ全選択がすでにあるので取得する必要はない
                        continue
                    }

                    // The emitted item is copied with isParent false, so it is reported as a
                    // child.
                    selectedList.add(item.toCategoryItem().copy(isParent = false))
                }
                else -> MGReLogger.d("incorrect item: $item")
            }
        }

        return Categories("", selectedList)
    }

    /**
     * Clears the selection on every row and notifies each one. Expansion and visibility are left
     * unchanged.
     */
    fun resetSelected() {
        list.forEachIndexed { index, item ->
            item.isSelected = false
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Blocked so that rows only come from set, which keeps each header, select-all row and child
     * row grouped in order.
     */
    override fun append(list: MutableList<CategoryViewModel>) {
        throw IllegalAccessException("use set() instead of append()")
    }

    /**
     * childAttr is checked first, so a header always renders as Parent whatever its isVisible
     * value.
     */
    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        return when {
            item.childAttr != null -> ViewType.Parent.ordinal
            item.isVisible -> ViewType.Data.ordinal
            else -> ViewType.Gone.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == ViewType.Parent.ordinal) {
            val parentBinding = StaffstartSearchCategoryParentCellBinding.inflate(LayoutInflater.from(context), parent, false)
            ParentViewHolder(parentBinding)
        } else if (viewType == ViewType.Data.ordinal) {
            val binding = StaffstartSearchSelectorCellBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.border.visibility = View.VISIBLE
            createDataViewHolder(binding)
        } else {
            val binding = StaffstartJustEmptyBinding.inflate(LayoutInflater.from(context), parent, false)
            createEmptyViewHolder(binding)
        }
    }

    /**
     * Parent holders are bound here. Data and empty holders go through the base adapter's binding.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ParentViewHolder -> holder.bind(list[position], position)
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun createDataViewHolder(binding: StaffstartSearchSelectorCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * EmptyViewHolder定義
     */
    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) : DataModelListAdapter<CategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(binding)

    /**
     * DataViewHolder定義
     */
    inner class DataViewHolder(binding: StaffstartSearchSelectorCellBinding) : DataModelListAdapter<CategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: CategoryViewModel, position: Int) {
            binding.item = item
            // Indent steps are 16dp converted to pixels: 0 steps for parent rows, 1 for select-all
            // rows and 2 for child rows.
            val padding = DisplayUtils.convertDpToPx(16)
            when {
                item.isParent -> {
                    binding.title.setTypeface(null, Typeface.BOLD)
                    binding.title.setPadding(0 * padding, 0, 0, 0)
                }
                item.isChildSelectAll -> {
                    binding.title.setTypeface(null, Typeface.BOLD)
                    binding.title.setPadding(1 * padding, 0, 0, 0)
                }
                item.isChild -> {
                    binding.title.setTypeface(null, Typeface.NORMAL)
                    binding.title.setPadding(2 * padding, 0, 0, 0)
                }
            }

            // The listener captures the item and position from this bind.
            binding.root.setOnClickListener {
                item.toggle()
                notifyItemChanged(position, Any())

                val isSelected = item.isSelected

                when (item.cellType) {
                    // Copies the select-all row's new state to every other row with the same
                    // parentCode, and notifies each one.
                    CategoryViewModel.CellType.ChildSelectAll -> {
                        list.forEachIndexed { i, viewModel ->
                            if (viewModel.parentCode == item.parentCode && viewModel.code != item.code) {
                                viewModel.isSelected = isSelected
                                notifyItemChanged(i)
                            }
                        }
                    }
                    CategoryViewModel.CellType.ChildItem -> {
                        when {
                            item.isSelected -> {
                                // 子カテゴリがすべて選択済みの場合、親カテゴリを選択済みにする
                                val children = list.filter { it.isChild && it.parentCode == item.parentCode }
                                // Checking the last unchecked child of a group also checks that
                                // group's select-all row. The filter uses isChild, so the
                                // select-all row itself is not counted.
                                if (children.all { it.isSelected }) {
                                    list.forEachIndexed { i, viewModel ->
                                        if (viewModel.isChildSelectAll && viewModel.parentCode == item.parentCode && !viewModel.isSelected) {
                                            viewModel.isSelected = true
                                            notifyItemChanged(i)
                                        }
                                    }
                                }
                            }
                            else -> {
                                // 親カテゴリが選択状態の場合は、未選択状態に変更
                                list.forEachIndexed { i, viewModel ->
                                    if (viewModel.isChildSelectAll && viewModel.parentCode == item.parentCode && viewModel.isSelected) {
                                        viewModel.isSelected = false
                                        notifyItemChanged(i)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * ParentViewHolder定義
     */
    inner class ParentViewHolder(private val binding: StaffstartSearchCategoryParentCellBinding) : ViewHolder(binding.root) {

        fun bind(item: CategoryViewModel, position: Int) {
            binding.item = item
            binding.root.setOnClickListener {
                item.childAttr?.let { attr ->
                    attr.isExpanded = !attr.isExpanded

                    // Every row whose parentCode equals the header's code is shown or hidden.
                    // Because getItemViewType reads isVisible, notifying these rows lets their
                    // view type switch between Data and Gone.
                    val isExpanded = attr.isExpanded
                    list.forEachIndexed { i, viewModel ->
                        if (viewModel.parentCode == item.code) {
                            viewModel.isVisible = isExpanded
                            notifyItemChanged(i)
                        }
                    }

                    // The header itself is notified with a payload after its group changes.
                    notifyItemChanged(position, Any())
                }
            }
        }
    }
}
