/*
 * Binds Information items to list cells and to an empty-state cell, on top of
 * DataModelListAdapter, which decides which holder is used. Data cells show the item through data
 * binding, show the thumbnail of the first media entry when there is one, and pass taps to the
 * listener with the item and its position. Items whose viewType is NONE are reported to the base
 * adapter as not clickable.
 */
package jp.tallevel.information.ui.list.kotlin

import android.content.Context
import android.view.View

import jp.tallevel.core.R
import jp.tallevel.core.databinding.InformationCellBinding
import jp.tallevel.core.databinding.InformationEmptyBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.ViewType

class InformationListAdapter(context: Context, listener: InformationListAdapter.OnClickListener) :
    DataModelListAdapter<Information, InformationCellBinding, InformationEmptyBinding>(context, listener) {
    override val dataLayoutResourceId = R.layout.information_cell
    override val emptyLayoutResourceId = R.layout.information_empty

    override fun createDataViewHolder(binding: InformationCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: InformationEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * The base adapter receives this per item and position, so it can treat display-only entries
     * differently from entries that lead somewhere.
     */
    override fun isClickable(information: Information, position: Int): Boolean {
        return information.viewType != ViewType.NONE
    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<Information>

    inner class DataViewHolder(binding: InformationCellBinding) : DataModelListAdapter<Information, InformationCellBinding, InformationEmptyBinding>.DataViewHolder(binding) {
        override fun bind(information: Information, position: Int) {
            binding.information = information
            binding.root.setOnClickListener { listener?.onDataClick(information, position) }
            // Both branches set the visibility because holders are reused: an item with an empty
            // media list must hide an image view that an earlier item may have shown.
            information.media.firstOrNull()?.let { media ->
                binding.mainImage.visibility = View.VISIBLE
                MGReImageLoader.load(context, media.thumbnail).into(binding.mainImage)
            } ?: run {
                binding.mainImage.visibility = View.GONE
            }
            // Base binding runs after this holder has set its own data, image and click listener.
            super.bind(information, position)
        }
    }

    inner class EmptyViewHolder(binding: InformationEmptyBinding) : DataModelListAdapter<Information, InformationCellBinding, InformationEmptyBinding>.EmptyViewHolder(binding) {
        override fun bind() {
            // The title and the message both insert the same side-menu label as a format argument,
            // so the empty state names the section as the menu does.
            ResourceUtils.getString(R.string.sidemenu_information).let { menuName ->
                binding.title.text =
                    ResourceUtils.getString(R.string.information_is_not_exists, menuName)
                binding.message.text =
                    ResourceUtils.getString(R.string.information_show_this_app, menuName)
            }
        }
    }
}
