/*
 * Groups per-feature settings, where news is required and the five others may be null.
 * writeToParcel writes news first. Each optional field then follows in a fixed order as an int
 * flag, 0 for null or 1 for present, and only a present field's own data comes after its flag.
 * Creator reads in exactly that order, so adding, removing or reordering a field needs the same
 * change in both places.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
public data class ContentsSetting public constructor(
  public val news: NewsSetting,
  @Json(name = "favorite_store") public val favoriteStore: FavoriteStoreSetting?,
  public val item: ItemSetting?,
  public val brand: BrandSetting?,
  @Json(name = "staff_start") public val staffStart: StaffStartSetting?,
  public val coupon: CouponSetting?,
) : DataModel, Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    news.writeToParcel(out, flags)
    // For example, if favoriteStore is null and item is set, the parcel holds news data, then 0,
    // then 1 followed by item's data.
    if (favoriteStore == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      favoriteStore.writeToParcel(out, flags)
    }
    if (item == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      item.writeToParcel(out, flags)
    }
    if (brand == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      brand.writeToParcel(out, flags)
    }
    if (staffStart == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      staffStart.writeToParcel(out, flags)
    }
    if (coupon == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      coupon.writeToParcel(out, flags)
    }
  }

  class Creator : Parcelable.Creator<ContentsSetting> {
    /**
     * Kotlin evaluates constructor arguments left to right, so each flag is read just before the
     * field it guards, in the order writeToParcel wrote them.
     */
    override fun createFromParcel(parcel: Parcel) = ContentsSetting(parcelableCreator<NewsSetting>().createFromParcel(parcel), if (parcel.readInt() == 0) null else FavoriteStoreSetting.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else parcelableCreator<ItemSetting>().createFromParcel(parcel), if (parcel.readInt() == 0) null else parcelableCreator<BrandSetting>().createFromParcel(parcel), if (parcel.readInt() == 0) null else parcelableCreator<StaffStartSetting>().createFromParcel(parcel), if (parcel.readInt() == 0) null else CouponSetting.CREATOR.createFromParcel(parcel))

    override fun newArray(size: Int) = arrayOfNulls<ContentsSetting?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ContentsSetting> = Creator()
  }
}
