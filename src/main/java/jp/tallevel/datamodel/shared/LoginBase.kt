/*
 * Holds a login response that Moshi reads from JSON, and can pack into and restore from an Android
 * Parcel. writeToParcel and Creator.createFromParcel must handle the fields in the same order,
 * with the same count prefix and null markers, because a Parcel stores no field names.
 * toLoginResult turns the response into a LoginResult, keeping only the login data.
 */
package jp.tallevel.datamodel.shared

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.api.repository.tenant.LoginBaseApi
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.FaceResponse
import jp.tallevel.datamodel.LoginResult
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class LoginBase(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "new_user") val newUser: Boolean,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations,
    val sso: List<SsoBase>,
    @Json(name = "original_response") val originalResponse: OriginalResponseBase?,
    @Json(name = "face_response") val faceResponse: FaceResponse?
) : DataModel, Parcelable {

    /**
     * Only authorization, account, newUser and the mapped sso list are copied; appConfigurations,
     * originalResponse and faceResponse are dropped. If loginParameter is null, orEmpty gives an
     * empty loginId and an empty password.
     */
    fun toLoginResult(loginParameter: LoginBaseApi.LoginParameters?): LoginResult {
        return LoginResult(
            login = LoginResult.Login(
                    authorization = authorization,
                    account = account,
                    newUser = newUser,
                    sso = sso.map { it.toMGReSso() }
            ),
            loginParam = LoginResult.LoginParam(
                    loginId = loginParameter?.loginId.orEmpty(),
                    password = loginParameter?.password.orEmpty()
            )
        )
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order that Creator expects; adding or moving a field means
     * changing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        authorization.writeToParcel(parcel, flags)
        account.writeToParcel(parcel, flags)
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        writeInt(if (newUser) 1 else 0)
        appConfigurations.writeToParcel(parcel, flags)
        // A count prefix tells the reader how many entries follow; for example, two entries are
        // written as 2 followed by two SsoBase records.
        writeInt(sso.size)
        sso.forEach { it.writeToParcel(parcel, flags) }
        // A 0 or 1 marker comes before each nullable value, so the reader knows whether a record
        // follows.
        if (originalResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            originalResponse.writeToParcel(parcel, flags)
        }
        if (faceResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            faceResponse.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<LoginBase> {
        override fun createFromParcel(parcel: Parcel): LoginBase = parcel.run {
            // Each nested creator must read exactly the bytes its writeToParcel wrote, or every
            // later field is misread.
            val authorization = parcelableCreator<Authorization>().createFromParcel(this)
            val account = AuthAccount.CREATOR.createFromParcel(this)
            val newUser = readInt() != 0
            val appConfigurations = AppConfigurations.CREATOR.createFromParcel(this)
            val ssoSize = readInt()
            // Inside apply, this refers to the list, so the Parcel has to be named as this@run.
            val sso = mutableListOf<SsoBase>().apply {
                (0 until ssoSize).forEach { _ ->
                    add(SsoBase.CREATOR.createFromParcel(this@run))
                }
            }
            val originalResponse: OriginalResponseBase? = if (readInt() == 0) {
                null
            } else {
                OriginalResponseBase.CREATOR.createFromParcel(this@run)
            }
            val faceResponse: FaceResponse? = if (readInt() == 0) {
                null
            } else {
                FaceResponse.CREATOR.createFromParcel(this@run)
            }
            LoginBase(authorization, account, newUser, appConfigurations, sso, originalResponse, faceResponse)
        }

        /**
         * Returns an array filled with nulls, as Parcelable.Creator.newArray requires.
         */
        override fun newArray(size: Int): Array<LoginBase?> = arrayOfNulls(size)
    }
}
