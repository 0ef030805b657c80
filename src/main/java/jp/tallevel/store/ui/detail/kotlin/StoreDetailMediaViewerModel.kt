/*
 * Supplies the analytics screen views and play events that the media viewer logs for a store's
 * images.
 */
package jp.tallevel.store.ui.detail.kotlin

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Media
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreDetailMediaViewerModel(override val dataModel: StoreDetailMedia) :
        MediaVieweeModel<StoreDetailMedia>(dataModel) {

    /**
     * The position is 1-based, so index 0 is reported as "1".
     */
    override fun getScreenView(media: Media, index: Int): ScreenView =
            ScreenView(
                    ResourceUtils.getString(R.string.ea_store_image_viewer),
                    dataModel.store.id.toString(),
                    (index + 1).toString())

    /**
     * Ignores media and index, so every play within one store logs the same category, action, name
     * and id.
     */
    override fun getPlayEvent(media: Media, index: Int): Event =
            Event(ResourceUtils.getString(R.string.ea_store_video_category),
                    ResourceUtils.getString(R.string.ea_store_video_action),
                    dataModel.store.name,
                    dataModel.store.id.toString())

}
