/*
 * Wraps a Brand with a mutable selection flag so it can be shown, toggled and passed between
 * Android components as a Parcelable. convert seeds each flag from the brand's favorited value,
 * and writeToParcel and CREATOR must keep the same field order: the brand first, then the flag as
 * an int.
 */
package jp.tallevel.brand.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Brand

data class FavoriteBrandViewModel(
    val favoriteBrand: Brand,
    var isSelected: Boolean
) : DataModel, Parcelable {
    /**
     * Flips the flag and returns the new value, so a false flag becomes true and true is returned.
     */
    fun toggle() = run { isSelected = isSelected.not(); isSelected }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        favoriteBrand.writeToParcel(out, flags)
        // Written after the brand, so createFromParcel must read the brand before this int.
        out.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteBrandViewModel> = object :
            Parcelable.Creator<FavoriteBrandViewModel> {

            override fun createFromParcel(source: Parcel): FavoriteBrandViewModel {
                with (source) {
                    val brand = Brand.CREATOR.createFromParcel(this)
                    // Any nonzero int counts as selected, not just 1.
                    val isSelect = readInt() != 0
                    return FavoriteBrandViewModel(brand, isSelect)
                }
            }

            override fun newArray(size: Int): Array<FavoriteBrandViewModel?> = arrayOfNulls(size)
        }

        fun convert(brands: List<Brand>): List<FavoriteBrandViewModel> {
            return brands.map { brand ->
                FavoriteBrandViewModel(
                    favoriteBrand = brand,
                    isSelected = brand.favorited
                )
            }
        }
    }
}
