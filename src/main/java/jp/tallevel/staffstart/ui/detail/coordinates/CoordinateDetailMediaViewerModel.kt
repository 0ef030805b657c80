/*
 * Adapts a CoordinateDetailMedia to the media viewer base class and supplies the screen-view
 * tracking data for each image shown. Parceling writes and reads only the wrapped
 * CoordinateDetailMedia, which in turn writes only its CoordinatesDetail, so the three creators
 * form one chain that must read exactly what was written.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.os.Parcel
import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Media

data class CoordinateDetailMediaViewerModel(
    override val dataModel: CoordinateDetailMedia
): MediaVieweeModel<CoordinateDetailMedia>(dataModel) {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoordinateDetailMediaViewerModel> {
            override fun createFromParcel(source: Parcel) =
                CoordinateDetailMediaViewerModel(
                    CoordinateDetailMedia.CREATOR.createFromParcel(source)
                )

            override fun newArray(size: Int) = arrayOfNulls<CoordinateDetailMediaViewerModel>(size)
        }
    }

    /**
     * The index is zero-based but the reported position is one-based, so the first image (index 0)
     * reports "1" and the fourth (index 3) reports "4", each tagged with the coordinate id.
     */
    override fun getScreenView(media: Media, index: Int): ScreenView {
        return ScreenView(
            ResourceUtils.getString(R.string.ea_staffstart_staff_detail_image_viewer),
            dataModel.coordinatesDetail.id.toString(),
            (index + 1).toString()
        )
    }

    override fun getPlayEvent(media: Media, index: Int): Event {
        return Event("", "", "", "")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        dataModel.writeToParcel(out, flags)
    }
}
