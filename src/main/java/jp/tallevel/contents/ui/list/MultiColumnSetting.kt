/*
 * A parcelable layout setting for multi-column lists, holding a column count, a margin in pixels
 * and a grid flag. It defaults to 2 columns, no margin and no grid design, and is parceled by hand
 * in a fixed field order.
 */
package jp.tallevel.contents.ui.list

import android.os.Parcel
import android.os.Parcelable

data class MultiColumnSetting(
    val numColumns: Int = 2,
    val marginPx: Int = 0,
    val isGridDesign: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(numColumns)
            writeInt(marginPx)
            // The Boolean is written as 1 or 0, and createFromParcel reads any non-zero value as
            // true.
            writeInt(if (isGridDesign) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MultiColumnSetting> {
        /**
         * Fields must be read in exactly the order writeToParcel writes them, or values land in
         * the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): MultiColumnSetting = with(parcel) {
            return MultiColumnSetting(
                numColumns = readInt(),
                marginPx = readInt(),
                isGridDesign = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MultiColumnSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiColumnSetting> = Creator()
    }
}
