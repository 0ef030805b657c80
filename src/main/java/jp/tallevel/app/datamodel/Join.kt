/*
 * Holds the authorization, account and app configuration from a join response as a Moshi JSON
 * model that Android can also pass as a Parcelable; all three properties are required.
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

@JsonClass(generateAdapter = true)
@Parcelize
data class Join(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "app_configurations")
    val appConfigurations: AppConfigurations
) : DataModel, Parcelable
