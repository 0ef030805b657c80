/*
 * Holds one stamp card: the JSON layout it is read from and the Parcel format used to pass it
 * between Android components. Moshi fills the card and its nested types from snake_case keys
 * through generated adapters, while each Parcel format is written by hand. The outer card writes
 * most nested objects directly into its own Parcel with no type header, so its Parcel constructor
 * must read every field in exactly the order writeToParcel writes them. Lists are stored as a
 * count followed by their elements, and the optional displayStampedAt uses a 0/1 presence flag, so
 * any change to one side must be matched on the other.
 */
package jp.tallevel.datamodel.stampcard

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class StampCard(
    val id: Long,
    @Json(name = "stamp_card_number") val stampCardNumber: Long,
    @Json(name = "background_image") val backgroundImage: Uri?,
    @Json(name = "background_color") val backgroundColor: String,
    @Json(name = "stamp_area_color") val stampAreaColor: String,
    @Json(name = "max_stamp_count") val maxStampCount: Int,
    @Json(name = "stamp_expired") val stampExpired: Boolean,
    @Json(name = "stamp_expired_text") val stampExpiredText: String?,
    @Json(name = "usable_end_text") val usableEndText: String?,
    @Json(name = "card_number_text") val cardNumberText: String?,
    @Json(name = "stamp_image") val stampImage: Uri,
    @Json(name = "stamp_limit_type") val stampLimitType: StampLimitType,
    @Json(name = "user_guide_text") val userGuideText: String,
    @Json(name = "intermediate_goals") val intermediateGoals: List<IntermediateGoal>,
    @Json(name = "goal_area_color") val goalAreaColor: String,
    @Json(name = "goal_area_image") val goalAreaImage: Uri?,
    @Json(name = "goal_count") val goalCount: Long,
    @Json(name = "stamps") val stamps: List<Stamp>,
    @Json(name = "display_stamped_at") val displayStampedAt: DisplayStampedAt?,
    @Json(name = "qr_reader") val qrReader: QrReader,
    @Json(name = "cancel_alert") val cancelAlert: StampCardAlertInfo,
) : DataModel, Parcelable {

    /**
     * Goal marker within the card. Its Parcel layout is a long, an int, a non-null string, and
     * then a nullable Uri carrying a type header.
     */
    @JsonClass(generateAdapter = true)
    data class IntermediateGoal(
        val id: Long,
        val offset: Int,
        @Json(name = "area_color") val areaColor: String,
        @Json(name = "area_image") val areaImage: Uri?,
    ) : DataModel, Parcelable {

        /**
         * Reads in the same order writeToParcel writes. The !! on areaColor throws
         * NullPointerException if a null string was stored in that slot.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readParcelable(IntermediateGoal::class.java.classLoader),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeInt(offset)
            parcel.writeString(areaColor)
            // writeParcelable stores the class name before the body, or a null marker, so a null
            // areaImage comes back as null through readParcelable.
            parcel.writeParcelable(areaImage, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR, so it is exposed as the static CREATOR field that
         * Android's Parcelable lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<IntermediateGoal> {
            override fun createFromParcel(parcel: Parcel): IntermediateGoal {
                return IntermediateGoal(parcel)
            }

            /**
             * Returns an array of the requested size filled with nulls, as the Creator contract
             * expects.
             */
            override fun newArray(size: Int): Array<IntermediateGoal?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class DisplayStampedAt(
        val color: String,
    ) : DataModel, Parcelable {

        /**
         * Layout is a single string. A null in that slot fails the !! here.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(color)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DisplayStampedAt> {
            override fun createFromParcel(parcel: Parcel): DisplayStampedAt {
                return DisplayStampedAt(parcel)
            }

            override fun newArray(size: Int): Array<DisplayStampedAt?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class QrReader(
        @Json(name = "gps_check") val gpsCheck: Boolean,
        @Json(name = "gps_alert") val gpsAlert: StampCardAlertInfo,
        @Json(name = "location_alert") val locationAlert: StampCardAlertInfo,
    ) : DataModel, Parcelable {

        /**
         * The boolean comes back true for any non-zero int. The two alerts follow inline, gps
         * first and then location, with no presence flags, so both must always have been written.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            StampCardAlertInfo.CREATOR.createFromParcel(parcel),
            StampCardAlertInfo.CREATOR.createFromParcel(parcel),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stores the boolean as the int 1 or 0, which the constructor above decodes.
            parcel.writeInt(if (gpsCheck) 1 else 0)
            // Calls the alert's own writeToParcel instead of writeParcelable, so no class name is
            // written and the reader must already know the type.
            gpsAlert.writeToParcel(parcel, flags)
            locationAlert.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<QrReader> {
            override fun createFromParcel(parcel: Parcel): QrReader {
                return QrReader(parcel)
            }

            override fun newArray(size: Int): Array<QrReader?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same four-string layout as StampCardAlertInfo. heading and close are required, while message
     * and action may be null.
     */
    @JsonClass(generateAdapter = true)
    data class CancelAlert(
        val heading: String,
        val message: String?,
        val action: String?,
        val close: String,
    ) : DataModel, Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(heading)
            // writeString accepts null and readString returns it as null, so the optional strings
            // round-trip without extra flags.
            parcel.writeString(message)
            parcel.writeString(action)
            parcel.writeString(close)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CancelAlert> {
            override fun createFromParcel(parcel: Parcel): CancelAlert {
                return CancelAlert(parcel)
            }

            override fun newArray(size: Int): Array<CancelAlert?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Alert text used for both QR reader alerts and the card's cancelAlert.
     */
    @JsonClass(generateAdapter = true)
    data class StampCardAlertInfo(
        val heading: String,
        val message: String?,
        val action: String?,
        val close: String,
    ) : DataModel, Parcelable {

        /**
         * The !! on heading and close throws if either slot holds null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(heading)
            parcel.writeString(message)
            parcel.writeString(action)
            parcel.writeString(close)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<StampCardAlertInfo> {
            override fun createFromParcel(parcel: Parcel): StampCardAlertInfo {
                return StampCardAlertInfo(parcel)
            }

            override fun newArray(size: Int): Array<StampCardAlertInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in writeToParcel's order. The Uri fields use StampCard's class loader to
     * resolve the class name stored by writeParcelable. stampImage is non-null, so a null in its
     * slot throws at the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readParcelable(StampCard::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(StampCard::class.java.classLoader)!!,
        StampLimitType.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        mutableListOf<IntermediateGoal>().apply {
            // The stored count drives the loop. For example, a count of 2 reads two
            // IntermediateGoal bodies back to back, and a count of 0 yields an empty list.
            repeat(parcel.readInt()) {
                add(IntermediateGoal.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readParcelable(StampCard::class.java.classLoader),
        parcel.readLong(),
        mutableListOf<Stamp>().apply {
            repeat(parcel.readInt()) {
                // parcelableCreator from kotlinx.parcelize looks up Stamp's CREATOR, which must
                // read exactly what Stamp.writeToParcel writes at the matching step below.
                add(parcelableCreator<Stamp>().createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            DisplayStampedAt.CREATOR.createFromParcel(parcel)
        },
        QrReader.CREATOR.createFromParcel(parcel),
        StampCardAlertInfo.CREATOR.createFromParcel(parcel),
    )

    /**
     * Any field added, removed or reordered here must change in the same place in the Parcel
     * constructor, because the values carry no names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(stampCardNumber)
        // Nullable Uri written with a type header, which matches the readParcelable call in the
        // constructor.
        parcel.writeParcelable(backgroundImage, flags)
        parcel.writeString(backgroundColor)
        parcel.writeString(stampAreaColor)
        parcel.writeInt(maxStampCount)
        // Boolean stored as 1 or 0 and decoded with != 0 on read.
        parcel.writeInt(if (stampExpired) 1 else 0)
        parcel.writeString(stampExpiredText)
        parcel.writeString(usableEndText)
        parcel.writeString(cardNumberText)
        parcel.writeParcelable(stampImage, flags)
        // Written inline without a header, which is why the constructor reads it back through
        // StampLimitType.CREATOR.
        stampLimitType.writeToParcel(parcel, flags)
        parcel.writeString(userGuideText)
        // The count must come before the elements so the reader knows how many to read.
        parcel.writeInt(intermediateGoals.size)
        intermediateGoals.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(goalAreaColor)
        parcel.writeParcelable(goalAreaImage, flags)
        parcel.writeLong(goalCount)
        parcel.writeInt(stamps.size)
        stamps.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Writes 0 for null, or 1 followed by the object's body, to match the conditional read in
        // the constructor.
        if (displayStampedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            displayStampedAt.writeToParcel(parcel, flags)
        }
        qrReader.writeToParcel(parcel, flags)
        // cancelAlert is a StampCardAlertInfo, so it is read back with StampCardAlertInfo.CREATOR
        // rather than CancelAlert's creator.
        cancelAlert.writeToParcel(parcel, flags)
    }

    /**
     * Returns 0 because none of these fields carries file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Static entry point Android uses to rebuild a StampCard from a Parcel through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<StampCard> {
        override fun createFromParcel(parcel: Parcel): StampCard {
            return StampCard(parcel)
        }

        override fun newArray(size: Int): Array<StampCard?> {
            return arrayOfNulls(size)
        }
    }

}
