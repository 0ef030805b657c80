/*
 * Lists the stamp limit types, each mapped to its JSON string by a @Json name. Parcelling sends
 * only the constant's name, and CREATOR turns that name back into a constant with valueOf.
 */
package jp.tallevel.datamodel.stampcard

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import jp.tallevel.core.data.DataModel

enum class StampLimitType : DataModel, Parcelable {
    @Json(name = "none") NONE,
    @Json(name = "once_a_day") ONCE_A_DAY,
    @Json(name = "once_a_day_by_store") ONCE_A_DAY_BY_STORE,
    UNKNOWN,
    ;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Because only the name is written, renaming a constant changes what createFromParcel must
        // match.
        out.writeString(name)
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator][Parcelable.Creator].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StampLimitType> = object : Parcelable.Creator<StampLimitType> {

            // A name with no matching constant makes valueOf throw IllegalArgumentException, and a
            // null string fails at the !!.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<StampLimitType?> = arrayOfNulls(size)
        }
    }
}
