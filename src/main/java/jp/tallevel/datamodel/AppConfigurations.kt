/*
 * Holds the app's configuration, mapped from JSON with snake_case keys and passed between Android
 * components as a Parcelable. contentsSetting is always present. The nullable sideMenu and options
 * are each preceded in the parcel by an int flag, 0 for null and 1 for present. createFromParcel
 * must read in exactly the order writeToParcel writes, or every later field is misread.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class AppConfigurations(
    @Json(name = "contents_setting")
    val contentsSetting: ContentsSetting,
    @Json(name = "side_menu")
    val sideMenu: SideMenuSetting?,
    val options: OptionSetting? = null
) : DataModel, Parcelable {
  override fun describeContents() = 0

  /**
   * Order is fixed: contentsSetting with no flag, then the sideMenu flag and body, then the
   * options flag and body.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    contentsSetting.writeToParcel(parcel, flags)
    if (sideMenu == null) {
      writeInt(0)
    } else {
      writeInt(1)
      sideMenu.writeToParcel(parcel, flags)
    }
    if (options == null) {
      writeInt(0)
    } else {
      writeInt(1)
      options.writeToParcel(parcel, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<AppConfigurations> {
    /**
     * The two nullable checks are written differently (== 0 returns null, != 0 creates) but both
     * treat 0 as null, matching the flags written above.
     */
    override fun createFromParcel(parcel: Parcel): AppConfigurations = AppConfigurations(
        ContentsSetting.CREATOR.createFromParcel(parcel),
        parcel.let { if (it.readInt() == 0) null else parcelableCreator<SideMenuSetting>().createFromParcel(it) },
        parcel.let { if (it.readInt() != 0) parcelableCreator<OptionSetting>().createFromParcel(it) else null }
    )

    override fun newArray(size: Int): Array<AppConfigurations?> = arrayOfNulls(size)
  }
}
