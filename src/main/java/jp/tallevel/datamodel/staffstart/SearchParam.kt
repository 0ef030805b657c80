/*
 * Pairs a coordinates search parameter with a staff search parameter. It parcels them by writing
 * each one in turn and reading them back in the same order through their CREATORs.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)

data class SearchParam(
    val coordinate: CoordinatesSearchParam,
    val staff: StaffSearchParam
) : DataModel,
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No length or flag separates the two parts. Each nested type must read exactly what it wrote,
     * or the staff part will be read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        coordinate.writeToParcel(parcel, flags)
        staff.writeToParcel(parcel, flags)

    }

    companion object CREATOR : Parcelable.Creator<SearchParam> {
        override fun createFromParcel(parcel: Parcel): SearchParam {
            return SearchParam(
                CoordinatesSearchParam.CREATOR.createFromParcel(parcel),
                StaffSearchParam.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SearchParam?> {
            return arrayOfNulls(size)
        }
    }

}
