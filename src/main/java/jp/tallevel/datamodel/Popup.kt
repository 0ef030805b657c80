/*
 * Carries a popup's action type together with an optional News and an optional Information, parsed
 * from JSON and passed as a Parcelable. The constructor does not tie actionType to which payload
 * is present, so either payload may be null for any type. Parceling writes the type by its enum
 * constant name and then each payload behind a 0/1 presence flag. The private constructor reads
 * them back in that same order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/** ```kotlin
 * // Data class for [News] or [Information] or noop data.
 * ```
 */
@JsonClass(generateAdapter = true)
data class Popup(
    @Json(name = "action_type")
    val actionType: ActionType,
    val news: News?,
    val information: Information?
) : DataModel, Parcelable {

    /** ```kotlin
     * // Class for [ActionType] for instantiate a [Popup].
     * ```
     */
    enum class ActionType {
        /** Type identifier to instantiate [News]. */
        @Json(name = "popup_news")
        NEWS,
        /** Type identifier to instantiate [Information]. */
        @Json(name = "popup_info")
        INFORMATION,
        /** Type identifier to instantiate a no operation data. */
        @Json(name = "none")
        NONE
    }

    private constructor(parcel: Parcel) : this(
        ActionType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else News.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Information.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionType.name)
        if (news == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            news.writeToParcel(parcel, flags)
        }
        if (information == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            information.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Popup> {
        override fun createFromParcel(parcel: Parcel): Popup {
            return Popup(parcel)
        }

        override fun newArray(size: Int): Array<Popup?> {
            return arrayOfNulls(size)
        }
    }
}
