/*
 * Holds coupon settings: a Multiple block with a use flag and confirmation text, a Blank block
 * with three heading and message label pairs, and a cancel flag. Each type writes its fields to a
 * Parcel in a fixed order, and its CREATOR reads them back in the same order. Outer types hand the
 * parcel to the inner types for their own fields. Moshi maps the JSON onto these classes, and
 * confirm_text is the JSON name of confirmText.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class CouponSetting(val multiple: Multiple, val blank: Blank, val cancel: Boolean) : DataModel,
  Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Parcel layout: Multiple's int and string, then Blank's three labels as six strings, then
    // cancel as an int. createFromParcel below must read in exactly this order.
    multiple.writeToParcel(parcel, flags)
    blank.writeToParcel(parcel, flags)
    // The flag is stored as 1 for true and 0 for false. On reading, any nonzero int becomes true.
    parcel.writeInt(if (cancel) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  @JsonClass(generateAdapter = true)
  data class Blank(val list: Label, val favorite: Label, val history: Label) : DataModel,
    Parcelable {
    companion object CREATOR : Parcelable.Creator<Blank> {
      override fun createFromParcel(parcel: Parcel): Blank =
        Blank(Label.createFromParcel(parcel), Label.createFromParcel(parcel),
          Label.createFromParcel(parcel))

      override fun newArray(size: Int): Array<Blank?> = arrayOfNulls(size)
    }

    @JsonClass(generateAdapter = true)
    data class Label(val heading: String, val message: String) : DataModel, Parcelable {
      companion object CREATOR : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label =
          Label(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<Label?> = arrayOfNulls(size)
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(message)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      list.writeToParcel(parcel, flags)
      favorite.writeToParcel(parcel, flags)
      history.writeToParcel(parcel, flags)
    }
  }

  @JsonClass(generateAdapter = true)
  data class Multiple(val use: Boolean, @Json(name = "confirm_text") val confirmText: String) :
    DataModel, Parcelable {
    companion object CREATOR : Parcelable.Creator<Multiple> {
      override fun createFromParcel(parcel: Parcel): Multiple =
        Multiple(parcel.readInt() != 0, parcel.readString()!!)

      override fun newArray(size: Int): Array<Multiple?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(if (use) 1 else 0)
      parcel.writeString(confirmText)
    }
  }

  /**
   * Android's Parcelable contract looks for a static CREATOR field. A companion object with this
   * name provides that field for the outer class.
   */
  companion object CREATOR : Parcelable.Creator<CouponSetting> {
    override fun createFromParcel(parcel: Parcel): CouponSetting =
      CouponSetting(Multiple.createFromParcel(parcel), Blank.createFromParcel(parcel),
        parcel.readInt() != 0)

    override fun newArray(size: Int): Array<CouponSetting?> = arrayOfNulls(size)
  }
}
