/*
 * Describes an update prompt decoded from JSON: whether an update is forced, an optional message,
 * and optional store links for each platform. The action type is parcelled by its constant name
 * and the links as nested Parcelables, and Creator reads them back in the same order that
 * writeToParcel writes them.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ForceUpdate(
    @Json(name = "action_type") val actionType: ActionType,
    @Json(name = "update_message") val updateMessage: String?,
    @Json(name = "storeurl_ios") val iOSStoreUrl: Uri?,
    @Json(name = "storeurl_android") val androidStoreUrl: Uri?
) : DataModel, Parcelable {

    /**
     * The JSON values force_update and none map to these constants. The parcel stores the Kotlin
     * constant name instead, such as FORCE_UPDATE.
     */
    enum class ActionType {
        @Json(name = "force_update") FORCE_UPDATE,
        @Json(name = "none") NONE;
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.actionType.name)
        dest.writeString(this.updateMessage)
        dest.writeParcelable(this.iOSStoreUrl, flags)
        dest.writeParcelable(this.androidStoreUrl, flags)
    }

    class Creator : Parcelable.Creator<ForceUpdate> {
        override fun createFromParcel(source: Parcel): ForceUpdate {
            // ActionType.valueOf throws IllegalArgumentException if the stored name matches no
            // constant.
            return ForceUpdate(
                ActionType.valueOf(source.readString()!!),
                source.readString(),
                source.readParcelable(ForceUpdate::class.java.classLoader),
                source.readParcelable(ForceUpdate::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ForceUpdate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
