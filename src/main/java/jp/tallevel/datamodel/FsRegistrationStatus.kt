/*
 * Registration state decoded from JSON. UNKNOWN has no JSON name, and only REGISTERED counts as
 * registered.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json
import jp.tallevel.core.data.DataModel

enum class FsRegistrationStatus : DataModel {
    @Json(name = "unregistered") UNREGISTERED,
    @Json(name = "registered") REGISTERED,
    UNKNOWN;

    fun isRegistered(): Boolean = this == REGISTERED
}
