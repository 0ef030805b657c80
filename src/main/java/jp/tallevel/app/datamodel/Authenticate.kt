/*
 * Carries an authentication result: an authorization, an account, a new-user flag, app
 * configurations, and two optional parts, a list of Sso entries and an OriginalResponse. The @Json
 * names map snake_case JSON keys onto the properties. writeToParcel and createFromParcel share one
 * field order and one flag-int scheme for booleans and optional values, so they must change
 * together.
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
data class Authenticate(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "new_user") val newUser: Boolean,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations,
    val sso: List<Sso>?,
    @Json(name = "original_response") val originalResponse: OriginalResponse?
) : DataModel, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Authenticate> = object :
            Parcelable.Creator<Authenticate> {
            override fun createFromParcel(parcel: Parcel): Authenticate {
                return Authenticate(
                    parcel.readParcelable<Authorization>(Authenticate::class.java.classLoader)!!,
                    parcel.readParcelable<AuthAccount>(Authenticate::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable<AppConfigurations>(Authenticate::class.java.classLoader)!!,
                    if (parcel.readInt() != 0) {
                        // Reached only when the presence flag is non-zero. The size is the count
                        // writeToParcel stored, so two entries arrive as flag 1, size 2, then two
                        // Sso records.
                        val size = parcel.readInt()
                        ArrayList<Sso>(size).apply {
                            repeat(size) {
                                // Each record is read with Sso's own CREATOR, not readParcelable,
                                // because writeToParcel calls each entry's writeToParcel directly
                                // and writes no class name before it.
                                add(Sso.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        // This uses the same scheme as the list: a flag of 0 means null, and
                        // otherwise the OriginalResponse record follows directly, read with its
                        // own CREATOR.
                        OriginalResponse.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<Authenticate?> {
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
        out.writeInt(
            if (newUser) {
                1
            } else {
                0
            }
        )
        out.writeParcelable(appConfigurations, flags)
        // A null list writes only the flag 0. An empty list writes 1 then size 0, so empty and
        // null stay distinct after a round trip.
        if (sso == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sso.size)
            sso.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (originalResponse == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            originalResponse.writeToParcel(out, flags)
        }
    }
}
