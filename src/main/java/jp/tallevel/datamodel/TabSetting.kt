/*
 * Holds one tab's settings parsed from JSON and flattens them into a Parcel one field at a time.
 * Creator reads the fields back in exactly the written order, so any field added, removed or moved
 * must change writeToParcel and createFromParcel together.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class TabSetting(
        @Json(name = "content_type") val contentType: ContentType,
        val id: Int,
        val name: String,
        @Json(name = "deep_link_url") val deeplinkUrl: Uri,
        @Json(name = "webview_url") val webviewUrl: Uri?,
        @Json(name = "blank_heading") val blankHeading: String,
        @Json(name = "blank_message") val blankMessage: String,
        val layout: LayoutSetting) : DataModel, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        // The enum travels as its constant name and comes back through ContentType.valueOf, which
        // throws if that name no longer matches a constant.
        out.writeString(contentType.name)
        out.writeInt(id)
        out.writeString(name)
        out.writeParcelable(deeplinkUrl, flag)
        // webviewUrl may be null; writeParcelable records the null and readParcelable returns it,
        // which is why only this read lacks !!.
        out.writeParcelable(webviewUrl, flag)
        out.writeString(blankHeading)
        out.writeString(blankMessage)
        // layout is written inline without a class header, so the reader must use LayoutSetting's
        // creator rather than readParcelable.
        layout.writeToParcel(out, flag)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TabSetting> = Creator()
    }

    class Creator : Parcelable.Creator<TabSetting> {
        override fun createFromParcel(parcel: Parcel): TabSetting =
                with(parcel) {
                    TabSetting(
                            contentType = ContentType.valueOf(readString()!!),
                            id = readInt(),
                            name = readString()!!,
                            deeplinkUrl = readParcelable<Uri>(TabSetting::class.java.classLoader)!!,
                            webviewUrl = readParcelable(TabSetting::class.java.classLoader),
                            blankHeading = readString()!!,
                            blankMessage = readString()!!,
                            layout = parcelableCreator<LayoutSetting>().createFromParcel(parcel))
                }

        override fun newArray(size: Int): Array<TabSetting?> = arrayOfNulls(size)
    }
}
