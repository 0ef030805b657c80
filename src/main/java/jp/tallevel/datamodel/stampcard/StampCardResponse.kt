/*
 * Carries a stamp card response whose card may be absent, together with a heading and a message.
 * It copies these through a Parcel in a fixed order that the CREATOR reads back.
 */
package jp.tallevel.datamodel.stampcard

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

/**
 * スタンプカードレスポンス
 */
@JsonClass(generateAdapter = true)
data class StampCardResponse(
    @Json(name = "stamp_card") val stampCard: StampCard?,
    @Json(name = "blank_heading") val blankHeading: String,
    @Json(name = "blank_message") val blankMessage: String
) : DataModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag records whether stampCard is present, so the creator knows whether to
        // read a card before the two strings.
        if (stampCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stampCard.writeToParcel(parcel, flags)
        }
        parcel.writeString(blankHeading)
        parcel.writeString(blankMessage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StampCardResponse> {
            // Arguments are read left to right, matching the write order: flag, optional card,
            // heading, message.
            override fun createFromParcel(parcel: Parcel): StampCardResponse {
                return StampCardResponse(
                    if (parcel.readInt() == 0) null else StampCard.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<StampCardResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
