/*
 * Carries an optional prefecture and an optional search text for store search, and writes them to
 * a Parcel by hand.
 */
package jp.tallevel.store.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.PrefectureImpl

data class StoreSearchOptions(
    val prefecture: PrefectureImpl?,
    val query: String?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<StoreSearchOptions> {
        override fun createFromParcel(parcel: Parcel): StoreSearchOptions =
            StoreSearchOptions(
                prefecture = if (parcel.readInt() != 0) parcelableCreator<PrefectureImpl>().createFromParcel(parcel) else null,
                query = parcel.readString(),
            )

        override fun newArray(size: Int): Array<StoreSearchOptions?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 or 0 marker goes first because a null prefecture has nothing to write;
        // createFromParcel reads this marker before deciding whether to read a prefecture.
        if (prefecture == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            prefecture.writeToParcel(parcel, flags)
        }
        parcel.writeString(query)
    }
}
