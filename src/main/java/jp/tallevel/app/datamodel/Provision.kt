/*
 * Holds the result of a provisioning response: four required values and three nullable ones, read
 * from snake_case JSON keys through the @Json names.
 */
package jp.tallevel.app.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.FaceResponse
import kotlinx.parcelize.Parcelize

/**
 * Parcelize supplies the Parcelable code, and generateAdapter = true makes Moshi use
 * ProvisionJsonAdapter for this class.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Provision(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "new_user") val newUser: Boolean,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations,
    val sso: List<Sso>?,
    @Json(name = "original_response") val originalResponse: OriginalResponse?,
    @Json(name = "face_response") val faceResponse: FaceResponse?
) : DataModel, Parcelable
