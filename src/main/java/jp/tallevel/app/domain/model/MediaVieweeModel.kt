/*
 * Base for parcelable models that expose media from a wrapped data model; subclasses must build a
 * ScreenView for each media item and index, and may supply a play Event, which is null by default.
 */
package jp.tallevel.app.domain.model

import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Media

abstract class MediaVieweeModel<D: MediaVieweeDataModel>(open val dataModel: D) : DataModel,
    Parcelable {

    val media: List<Media>
        get() = dataModel.media

    abstract fun getScreenView(media: Media, index: Int): ScreenView
    open fun getPlayEvent(media: Media, index: Int): Event? = null
}
