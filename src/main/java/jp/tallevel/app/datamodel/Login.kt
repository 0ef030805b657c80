/*
 * Holds the result of a login response, which is read from JSON with snake_case keys mapped to
 * Kotlin properties and passed between Android components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. The three required
 * nested models go as parcelables and newUser goes as an int. The sso list goes as a count
 * followed by each entry, originalResponse goes behind a 0/1 presence flag, and faceResponse goes
 * as a nullable parcelable.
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
import jp.tallevel.datamodel.FaceResponse

@JsonClass(generateAdapter = true)
data class Login(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "new_user") val newUser: Boolean,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations,
    val sso: List<Sso>,
    @Json(name = "original_response") val originalResponse: OriginalResponse?,
    @Json(name = "face_response") val faceResponse: FaceResponse?,
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Login> {
            // Reads fields in exactly the order writeToParcel writes them; the !! makes a missing
            // required parcelable fail with a NullPointerException, and an sso count of 2 reads
            // two Sso entries back to back.
            override fun createFromParcel(parcel: Parcel) = Login(
                parcel.readParcelable(Login::class.java.classLoader)!!,
                parcel.readParcelable(Login::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readParcelable(Login::class.java.classLoader)!!,
                mutableListOf<Sso>().apply {
                    repeat(parcel.readInt()) {
                        add(Sso.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt().takeIf { it != 0 }?.let { OriginalResponse.CREATOR.createFromParcel(parcel) },
                parcel.readParcelable(Login::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(authorization, flags)
        parcel.writeParcelable(account, flags)
        parcel.writeInt(if (newUser) 1 else 0)
        parcel.writeParcelable(appConfigurations, flags)
        // The size goes first so the reader knows how many Sso entries follow, since entries are
        // written inline rather than as self-describing parcelables.
        parcel.writeInt(sso.size)
        sso.forEach { it.writeToParcel(parcel, flags) }
        if (originalResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            originalResponse.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(faceResponse, flags)
    }
}
