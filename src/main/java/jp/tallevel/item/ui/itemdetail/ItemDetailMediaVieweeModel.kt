/*
 * Parcelable media-viewer model for an item detail that builds analytics records. It builds a
 * screen view for each shown media and an event when a video plays, both carrying the item's id.
 */
package jp.tallevel.item.ui.itemdetail

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ItemDetail
import jp.tallevel.datamodel.Media

import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemDetailMediaVieweeModel(
    override val dataModel: ItemDetail
) : MediaVieweeModel<ItemDetail>(dataModel) {

    /**
     * index is zero-based but reported one-based, so the first media is sent as "1".
     */
    override fun getScreenView(media: Media, index: Int): ScreenView = ScreenView(
        ResourceUtils.getString(R.string.ea_item_image_viewer),
        dataModel.id.toString(),
        (index + 1).toString()
    )

    override fun getPlayEvent(media: Media, index: Int): Event = Event(
        ResourceUtils.getString(R.string.ea_item_video_category),
        ResourceUtils.getString(R.string.ea_item_video_action),
        dataModel.itemCode,
        dataModel.id.toString()
    )
}
