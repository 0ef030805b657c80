/*
 * Reads and writes the stored OriginalResponse as JSON under one tenant preference key. A missing
 * key hands null to fromJson.
 */
package jp.tallevel.app.sp

import jp.tallevel.app.datamodel.OriginalResponse
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.extensions.fromJson
import jp.tallevel.datamodel.extensions.toJson

/**
 * The tenant's original_response of the last login or authentication, kept as JSON.
 */
fun SharedPreferencesManager.getOriginalResponse(): OriginalResponse? =
    DataModel.fromJson(getString(PrefsKeyTenant.MGRE_TENANT_PREFS_ORIGINAL_RESPONSE, null), OriginalResponse::class.java)

/**
 * Passing null stores a null string under the key.
 */
fun SharedPreferencesManager.setOriginalResponse(originalResponse: OriginalResponse?) =
    putString(PrefsKeyTenant.MGRE_TENANT_PREFS_ORIGINAL_RESPONSE, originalResponse?.toJson())
