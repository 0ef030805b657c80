/*
 * Bundles authentication data into one DataModel that Moshi's generated adapter parses, mapping
 * snake_case keys via @Json, and that Parcelize lets pass between Android components.
 */
package jp.tallevel.datamodel.shared

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import kotlinx.parcelize.Parcelize

/**
 * Only originalResponse may be absent or null; otherwise parsing throws.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AuthenticateBase(
  val authorization: Authorization,
  val account: AuthAccount,
  @Json(name = "new_user") val newUser: Boolean,
  @Json(name = "app_configurations") val appConfigurations: AppConfigurations,
  val sso: List<SsoBase>,
  @Json(name = "original_response") val originalResponse: OriginalResponseBase?
) : DataModel, Parcelable
