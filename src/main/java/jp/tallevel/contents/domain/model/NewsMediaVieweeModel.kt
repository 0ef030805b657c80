/*
 * Wraps a News item so the shared media viewer can show its images and videos. It supplies an
 * analytics screen view for each image and a play event for its videos, and it passes through a
 * Parcel by writing only the wrapped News.
 */
package jp.tallevel.contents.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.News

data class NewsMediaVieweeModel(
    override val dataModel: News
) : MediaVieweeModel<News>(dataModel), Parcelable {

    /**
     * The third field is the one-based media position, so index 0 reports "1".
     */
    override fun getScreenView(media: Media, index: Int): ScreenView = ScreenView(
        ResourceUtils.getString(R.string.ea_content_news_image_viewer),
        dataModel.id.toString(),
        (index + 1).toString()
    )

    override fun getPlayEvent(media: Media, index: Int): Event = Event(
        ResourceUtils.getString(R.string.ea_content_news_video_category),
        ResourceUtils.getString(R.string.ea_content_news_video_action),
        dataModel.title,
        dataModel.id.toString()
    )

    override fun describeContents(): Int = 0

    /**
     * Only the News fields are written, and createFromParcel reads them back through News.CREATOR,
     * so both sides must stay paired.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        dataModel.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<NewsMediaVieweeModel> {
        override fun createFromParcel(parcel: Parcel): NewsMediaVieweeModel =
            NewsMediaVieweeModel(News.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<NewsMediaVieweeModel?> = arrayOfNulls(size)
    }
}
