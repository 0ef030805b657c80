/*
 * Holds an authentication result: a required AccountStatus and an optional code and pin. It is
 * parcelled as three strings in a fixed order: the status's enum constant name, then code, then
 * pin.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class AuthAccount(
    val status: AccountStatus,
    val code: String?,
    val pin: String?
) : DataModel, Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    // The status is stored by name, so reading it back needs a constant of that name; valueOf
    // throws IllegalArgumentException otherwise.
    writeString(status.name)
    writeString(code)
    writeString(pin)
  }

  companion object CREATOR : Parcelable.Creator<AuthAccount> {
    override fun createFromParcel(parcel: Parcel): AuthAccount = parcel.run {
      AuthAccount(
          status = AccountStatus.valueOf(readString()!!),
          code = readString(),
          pin = readString()
      )
    }

    override fun newArray(size: Int): Array<AuthAccount?> = arrayOfNulls(size)
  }
}
