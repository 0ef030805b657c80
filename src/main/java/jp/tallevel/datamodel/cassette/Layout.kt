/*
 * Holds a layout made of an id, a name, a list of cassette groups and an optional header, and maps
 * it to JSON through a generated adapter. It parcels as a long id, a string name, a group count
 * followed by each group, then a 0/1 flag with the header written only when the flag is 1. CREATOR
 * reads the fields back in exactly that order.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Layout(
    val id: Long,
    val name: String,
    val groups: List<CassetteGroup>,

    @Json(name = "header")
    val _header: CassetteData?
) : DataModel, Parcelable {

    /**
     * This is null whenever _header is null; otherwise it returns the model held by _header.
     */
    val header: CassetteDataModel?
        get() = _header?.model

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        // The count comes first so the reader knows how many groups follow; a count of 2 reads
        // exactly two groups.
        parcel.writeInt(groups.size)
        groups.forEach { it.writeToParcel(parcel, flags) }
        // The flag lets the reader tell a null header apart from a written one.
        if (_header == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _header.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Layout> = object : Parcelable.Creator<Layout> {
            override fun createFromParcel(parcel: Parcel) = Layout(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                groups = List(parcel.readInt()) { parcelableCreator<CassetteGroup>().createFromParcel(parcel) },
                _header = if (parcel.readInt() == 0) {
                    null
                } else {
                    CassetteData.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<Layout>(size)
        }

        /**
         * Builds a layout with the given id, an empty name, a single group from createEmptyGroup
         * and no header.
         */
        fun createEmptyStatementLayout(layoutId: Long) =
            Layout(layoutId, "", listOf(CassetteGroup.createEmptyGroup()), null)
    }
}
