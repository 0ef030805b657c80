/*
 * Wraps a fetched coordinate detail so that its pictures can be handed to a media viewer and
 * passed between components in a Parcel. Parceling is handed entirely to CoordinatesDetail:
 * writeToParcel writes only the wrapped object, and CREATOR reads it back with
 * CoordinatesDetail.CREATOR, so the two sides must stay in step.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.app.domain.model.MediaVieweeDataModel
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.staffstart.CoordinatesDetail

@JsonClass(generateAdapter = true)
data class CoordinateDetailMedia(
    val coordinatesDetail: CoordinatesDetail
) : DataModel, Parcelable, MediaVieweeDataModel {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoordinateDetailMedia> {
            override fun createFromParcel(source: Parcel) =
                CoordinateDetailMedia(
                    CoordinatesDetail.CREATOR.createFromParcel(source)
                )

            override fun newArray(size: Int) = arrayOfNulls<CoordinateDetailMedia>(size)
        }
    }

    /**
     * Builds a new list on each read, one Media per entry of the detail's media in the same order,
     * with that entry's file passed as both of the first two arguments.
     */
    override val media: List<Media>
        get() = ArrayList<Media>().also { mediaList ->
            coordinatesDetail.media.forEach {
                mediaList.add(Media(it.file, it.file, "image", 0, 0))
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        coordinatesDetail.writeToParcel(out, flags)
    }

}
