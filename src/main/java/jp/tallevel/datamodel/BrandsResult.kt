/*
 * Wraps the app configurations decoded from "app_configurations" and makes them parcelable.
 * writeToParcel writes only that one field, and Creator reads it back through
 * AppConfigurations.CREATOR, so the read and write formats must stay identical.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
public data class BrandsResult public constructor(
  @Json(name = "app_configurations") public val appConfigurations: AppConfigurations,
) : DataModel, Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    appConfigurations.writeToParcel(out, flags)
  }

  class Creator : Parcelable.Creator<BrandsResult> {
    override fun createFromParcel(parcel: Parcel) = BrandsResult(AppConfigurations.CREATOR.createFromParcel(parcel))

    override fun newArray(size: Int) = arrayOfNulls<BrandsResult?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<BrandsResult> = Creator()
  }
}
