/*
 * Maps a JSON object with an optional store and an optional stamp-card check-in result, and lets
 * both travel through Android Parcels. Each nullable part is parcelled as a 1/0 presence flag,
 * followed by its own data only when the flag is 1. Each CREATOR must read values in exactly the
 * order the matching writeToParcel wrote them, or every later value is misread.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.stampcard.StampCardPostResult

@JsonClass(generateAdapter = true)
data class DetectedStore(
    val store: StoreLocationWithDistance?,
    @Json(name = "check_in")
    val stampCardCheckInInfo: StampCardCheckInInfo?
) : DataModel, Parcelable {

    /**
     * All three fields are non-null, so JSON lacking any of their keys is rejected when read.
     */
    @JsonClass(generateAdapter = true)
    data class StampCardCheckInInfo(
        val stamped: Boolean,
        @Json(name = "local_push_message")
        val localPushMessage: String,
        @Json(name = "stamp_cards")
        val stampCards: List<StampCardPostResult.Card>
    ) : DataModel, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is stamped as an int (1 or 0), the message, the card count, then each card's
         * own data; for example, two cards give the int 2 followed by two card blocks.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(if (stamped) 1 else 0)
                writeString(localPushMessage)
                writeInt(stampCards.size)
                stampCards.forEach { it.writeToParcel(this, flags) }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StampCardCheckInInfo> {
                override fun createFromParcel(parcel: Parcel): StampCardCheckInInfo {
                    return with(parcel) {
                        // Kotlin evaluates named arguments in the order they are written, so these
                        // reads happen in parcel order: flag, message, count.
                        StampCardCheckInInfo(
                            stamped = readInt() != 0,
                            localPushMessage = readString()!!,
                            stampCards = readInt().let { count ->
                                ArrayList<StampCardPostResult.Card>(count).also { list ->
                                    repeat(count) {
                                        list.add(StampCardPostResult.Card.CREATOR.createFromParcel(parcel))
                                    }
                                }
                            }
                        )
                    }
                }

                override fun newArray(size: Int): Array<StampCardCheckInInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The store's flag comes before the check-in flag, and the reader must keep that
            // order.
            if (store != null) {
                writeInt(1)
                store.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }

            if (stampCardCheckInInfo != null) {
                writeInt(1)
                stampCardCheckInInfo.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DetectedStore> {
            override fun createFromParcel(parcel: Parcel): DetectedStore {
                return with(parcel) {
                    DetectedStore(
                        store = if (readInt() != 0) {
                            StoreLocationWithDistance.CREATOR.createFromParcel(this)
                        } else {
                            null
                        },
                        stampCardCheckInInfo = if (readInt() != 0) {
                            StampCardCheckInInfo.CREATOR.createFromParcel(this)
                        } else {
                            null
                        }
                    )
                }
            }

            override fun newArray(size: Int): Array<DetectedStore?> {
                return arrayOfNulls(size)
            }
        }
    }
}
