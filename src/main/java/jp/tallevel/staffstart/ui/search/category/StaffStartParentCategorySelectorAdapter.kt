/*
 * Binds rows of parent categories. The row whose code matches selectedCategory also shows a label
 * summarising what is chosen inside that category. Every row tap passes the item and its position
 * to the listener. The base class picks between the data and empty layouts given here.
 */
package jp.tallevel.staffstart.ui.search.category

import android.content.Context
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartParentCategoryCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories

class StaffStartParentCategorySelectorAdapter(context: Context, listener: OnClickListener) :
    DataModelListAdapter<Categories.CategoryItem, StaffstartParentCategoryCellBinding, StaffstartJustEmptyBinding>(
        context,
        listener
    ) {

    /**
     * Setting this does not redraw rows by itself. Rows already on screen keep their old label
     * until they are bound again.
     */
    var selectedCategory: Categories.CategoryItem? = null

    override val dataLayoutResourceId = R.layout.staffstart_parent_category_cell

    override val emptyLayoutResourceId = R.layout.staffstart_just_empty

    override fun createDataViewHolder(binding: StaffstartParentCategoryCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class DataViewHolder(binding: StaffstartParentCategoryCellBinding) :
        DataModelListAdapter<Categories.CategoryItem, StaffstartParentCategoryCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: Categories.CategoryItem, position: Int) {
            binding.title.text = item.name

            val selectedCategory = this@StaffStartParentCategorySelectorAdapter.selectedCategory

            // Compares by code, so a selection object that is a different instance from the list
            // item still matches.
            if (selectedCategory != null && selectedCategory.code == item.code) {
                binding.selectedList.visibility = View.VISIBLE
                // Example: a selection "Tops" with isSelectAll shows "Tops" plus the all-suffix
                // string. Without it, children Shirts and Knits show as "Shirts, Knits".
                val selectedLabel = if (selectedCategory.isSelectAll) {
                    selectedCategory.name + context.getString(R.string.staffstart_search_category_item_all_suffix)
                } else {
                    selectedCategory.childCategories.joinToString(", ") {
                        it.name
                    }
                }
                binding.selectedList.text = context.getString(R.string.staffstart_search_category_selected_list, selectedLabel)
            } else {
                // Rows are recycled, so a holder that last showed a selection has to be cleared
                // and hidden here. Otherwise it would keep the stale label.
                binding.selectedList.text = ""
                binding.selectedList.visibility = View.GONE
            }

            // The listener is reset on every bind so the captured item and position belong to the
            // row's current data.
            binding.root.setOnClickListener {
                listener?.onDataClick(item, position)
            }
        }
    }

    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) :
        DataModelListAdapter<Categories.CategoryItem, StaffstartParentCategoryCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(binding)

    interface OnClickListener : DataModelListAdapter.OnClickListener<Categories.CategoryItem>
}
