/*
 * Parcelable wrapper around a StaffStartTab setting. It writes and reads parcels through the
 * wrapped tab alone, so its parcel format is the tab's own.
 */
package jp.tallevel.staffstart

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.StaffStartSetting
import kotlinx.parcelize.parcelableCreator

data class StaffStartPageSetting(val setting: StaffStartSetting.StaffStartTab): DataModel, Parcelable {

    /**
     * The parcel carries no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the wrapped tab is written, so the parcel layout is exactly StaffStartTab's, and
     * Creator reads it back through StaffStartTab's creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        setting.writeToParcel(out, flags)
    }

    /**
     * Must read exactly what writeToParcel wrote, which is only the tab.
     */
    class Creator : Parcelable.Creator<StaffStartPageSetting> {
        override fun createFromParcel(parcel: Parcel): StaffStartPageSetting =
            StaffStartPageSetting(parcelableCreator<StaffStartSetting.StaffStartTab>().createFromParcel(parcel))

        override fun newArray(size: Int): Array<StaffStartPageSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaffStartPageSetting> = Creator()
    }
}
