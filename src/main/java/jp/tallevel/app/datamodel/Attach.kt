/*
 * Holds the authorization, account and app configurations that arrive together. Moshi reads it
 * from JSON through its generated adapter, and it passes between Android components as a
 * Parcelable. The parcel form writes the three nested parcelables in a fixed order, and
 * createFromParcel must read them back in that same order.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization

@JsonClass(generateAdapter = true)
data class Attach(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attach> = object :
            Parcelable.Creator<Attach> {
            override fun createFromParcel(parcel: Parcel): Attach {
                // Reads the values in the order writeToParcel wrote them. None of the fields may
                // be null, so the !! throws if a slot reads back as null.
                return Attach(
                    parcel.readParcelable<Authorization>(Attach::class.java.classLoader)!!,
                    parcel.readParcelable<AuthAccount>(Attach::class.java.classLoader)!!,
                    parcel.readParcelable<AppConfigurations>(Attach::class.java.classLoader)!!
                )
            }
            override fun newArray(size: Int): Array<Attach?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(authorization, flags)
        out.writeParcelable(account, flags)
        out.writeParcelable(appConfigurations, flags)
    }
}
