/*
 * Holds one recommendation section that Moshi-generated adapters parse from JSON and that can
 * travel in Android Parcels. Each nested type writes its fields in a fixed order, and its CREATOR
 * reads them back in that same order, so writeToParcel and createFromParcel must always change
 * together. The listType value decides which of the two lists in contents is handed out by
 * toCoordinatesList or toStaffList.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Recommend(
    val title: String,
    @Json(name = "list_type") val listType: ListType,
    val contents: Contents,
    @Json(name = "request_type") val requestType: String,
    @Json(name = "blank_settings") val blankSettings: BlankSettings?
) : DataModel, Parcelable {

    /**
     * Carries both lists at once. Which of them counts is decided by the enclosing Recommend's
     * listType, not here.
     */
    @JsonClass(generateAdapter = true)
    data class Contents(
        val coordinates: List<Coordinates>,
        val staff: List<Staff>
    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each list is written as its size followed by its elements, so the reader knows how many
         * records to consume. For example, 2 coordinates and 0 staff write 2, two coordinate
         * records, then 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(coordinates.size)
            coordinates.forEach { coordinate ->
                coordinate.writeToParcel(parcel, flags)
            }

            parcel.writeInt(staff.size)
            staff.forEach { staff ->
                staff.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Contents> {
            override fun createFromParcel(parcel: Parcel): Contents {

                // Counts and elements are read in the order they were written. Reading the staff
                // list first would misalign every later field in the parcel.
                val coordinateCount = parcel.readInt()
                val coordinates = ArrayList<Coordinates>(coordinateCount).apply {
                    repeat(coordinateCount) {
                        add(Coordinates.CREATOR.createFromParcel(parcel))
                    }
                }

                val staffCount = parcel.readInt()
                val staffs = ArrayList<Staff>(staffCount).apply {
                    repeat(staffCount) {
                        add(Staff.CREATOR.createFromParcel(parcel))
                    }
                }

                return Contents(coordinates, staffs)
            }

            override fun newArray(size: Int): Array<Contents?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The object itself is nullable in Recommend, but once it is present, both strings inside it
     * are required.
     */
    @JsonClass(generateAdapter = true)
    data class BlankSettings(
        @Json(name = "blank_heading") val blankHeading: String,
        @Json(name = "blank_message") val blankMessage: String
    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(blankHeading)
            parcel.writeString(blankMessage)
        }

        companion object CREATOR : Parcelable.Creator<BlankSettings> {
            /**
             * Both strings were written non-null, heading first and then message, so the !!
             * asserts depend on that write order.
             */
            override fun createFromParcel(parcel: Parcel): BlankSettings {
                return BlankSettings(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BlankSettings?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Parcels itself by constant name rather than ordinal. The reader maps the string back with
     * valueOf, so renaming a constant makes valueOf throw IllegalArgumentException for a name that
     * was written before the rename.
     */
    enum class ListType : Parcelable {
        @Json(name = "coordinate")
        COORDINATE,

        @Json(name = "staff")
        STAFF,

        UNKNOWN;

        fun isCoordinate() = this == COORDINATE
        fun isStaff() = this == STAFF

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<ListType> {
            override fun createFromParcel(parcel: Parcel): ListType {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ListType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the contract for createFromParcel below: title, list type name,
     * contents, request type, then the presence flag and the optional blank settings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        listType.writeToParcel(parcel, flags)
        contents.writeToParcel(parcel, flags)
        parcel.writeString(requestType)
        // 0 marks missing blank settings, 1 marks present ones
        if (blankSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            blankSettings.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Recommend> {
        /**
         * Kotlin evaluates the constructor arguments left to right, which keeps the reads in the
         * same order as writeToParcel. Blank settings are read only when the flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): Recommend {
            return Recommend(
                parcel.readString()!!,
                ListType.CREATOR.createFromParcel(parcel),
                Contents.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else BlankSettings.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Recommend?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns the coordinates only when listType is COORDINATE. For STAFF or UNKNOWN it returns
     * null, even if contents.coordinates has entries.
     */
    fun toCoordinatesList(): List<Coordinates>? {
        return when (listType.isCoordinate()) {
            true ->   contents.coordinates
            false -> null
        }
    }

    /**
     * Returns the staff list only when listType is STAFF. For COORDINATE or UNKNOWN it returns
     * null, whatever contents.staff holds.
     */
    fun toStaffList(): List<Staff>? {
        return when (listType.isStaff()) {
            true ->   contents.staff
            false -> null
        }
    }

}
