/*
 * Holds the authorization, account and app configurations, the required core of Provision without
 * the new-user flag or optional fields, as a Parcelable that Moshi can read and write.
 */
package jp.tallevel.app.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Restore(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations
) : DataModel, Parcelable
