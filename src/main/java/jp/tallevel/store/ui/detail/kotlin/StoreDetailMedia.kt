/*
 * Wraps a Store so a media viewer can show its images, turning each image URL into a Media entry.
 */
package jp.tallevel.store.ui.detail.kotlin

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.app.domain.model.MediaVieweeDataModel
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.Store
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StoreDetailMedia(var store: Store) : DataModel, Parcelable,
        MediaVieweeDataModel {

    /**
     * Recomputed on each read from the current store, since store is mutable. Each entry uses the
     * URL as both file and thumbnail, with type "image" and sizes of 0. A store with no images
     * gives an empty list.
     */
    override val media: List<Media>
        get() = if (store.images.isNotEmpty()) {
            store.images.map {
                Media(file = it.image,
                        thumbnail = it.image,
                        type = "image",
                        width = 0,
                        height = 0)
            }
        } else {
            emptyList()
        }
}
