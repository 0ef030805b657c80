/*
 * Supplies sort-type choices to a spinner. The closed spinner uses the display cell and the open
 * list uses the dropdown cell. Each row stores a ViewHolder in its tag, so reused rows only need
 * their label text reset.
 */
package jp.tallevel.staffstart.ui.list.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartSortDisplayCellBinding
import jp.tallevel.core.databinding.StaffstartSortDropdownCellBinding
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

class StaffStartCoordinatesSortTypeAdapter(context: Context) : ArrayAdapter<CoordinatesSearchParam.SortType>(context, R.layout.staffstart_sort_dropdown_cell) {

    /**
     * Holds the row's label TextView so a reused row does not have to find it again.
     */
    inner class ViewHolder(val textView: TextView)

    /**
     * With no convertView, it inflates a display cell and sets its text. Otherwise it reuses the
     * view. If the view's tag is not a ViewHolder, the old text stays. A null item leaves the
     * label empty.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (convertView == null) {
            StaffstartSortDisplayCellBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                root.tag = ViewHolder(labelSort).apply {
                    textView.text = getItem(position)?.title
                }
            }.root
        } else {
            (convertView.tag as? ViewHolder)?.textView?.text = getItem(position)?.title
            convertView
        }
    }

    /**
     * Same reuse rules as getView, but uses the dropdown cell layout for rows in the open list.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (convertView == null) {
            StaffstartSortDropdownCellBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                root.tag = ViewHolder(labelSort).apply {
                    textView.text = getItem(position)?.title
                }
            }.root
        } else {
            (convertView.tag as? ViewHolder)?.textView?.text = getItem(position)?.title
            convertView
        }
    }
}
