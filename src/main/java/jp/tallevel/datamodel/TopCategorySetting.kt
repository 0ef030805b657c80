/*
 * Wraps one layout setting so it can be read from JSON through a generated Moshi adapter and
 * passed between Android components as a Parcelable.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class TopCategorySetting(
    val layout: TopCategoryLayoutSetting
) : DataModel, Parcelable {
    constructor(parcel: Parcel) : this(
        TopCategoryLayoutSetting.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Adds no fields of its own, so the parcel holds only the layout's data, which the Parcel
        // constructor reads back with the layout's CREATOR.
        layout.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopCategorySetting> {
        override fun createFromParcel(parcel: Parcel): TopCategorySetting {
            return TopCategorySetting(parcel)
        }

        override fun newArray(size: Int): Array<TopCategorySetting?> {
            return arrayOfNulls(size)
        }
    }
}
