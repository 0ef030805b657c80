/*
 * Pairs a prefecture code with its name. JSON supplies the code under "prefecture_code", and
 * Android can pass it in Parcels.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StorePrefecture(
    @Json(name = "prefecture_code") val code: Int,
    @Json(name = "name") val name: String
) : DataModel, Parcelable
