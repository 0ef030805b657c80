/*
 * Lists the coupon kinds. Moshi maps each constant to a lowercase JSON name, except UNKNOWN, which
 * has no JSON name. Parcels store the Kotlin constant name and read it back with valueOf.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class CouponType : Parcelable {
  @Json(name = "normal")
  NORMAL,
  @Json(name = "gainable")
  GAINABLE,
  @Json(name = "limited")
  LIMITED,
  @Json(name = "download")
  DOWNLOAD,
  @Json(name = "authenticated")
  AUTHENTICATED,
  @Json(name = "qr_nfc")
  QR_NFC,
  UNKNOWN;

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The Kotlin name is written, such as QR_NFC, not the JSON name qr_nfc.
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CouponType> {
    override fun createFromParcel(parcel: Parcel): CouponType {
      // valueOf throws for a name that is not a constant, and !! throws for a null string.
      return CouponType.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<CouponType?> {
      return arrayOfNulls(size)
    }
  }
}
