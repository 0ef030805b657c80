/*
 * Holds one stamp on a stamp card: its id, the time it was stamped, and its rotation and x/y
 * shift, which are read from snake_case JSON keys and can be passed in a Parcel.
 */
package jp.tallevel.datamodel.stampcard

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class Stamp(
    val id: Long,
    @Json(name = "stamped_at")
    val stampedAt: Date,
    @Json(name = "rotation")
    val rotation: Int,
    @Json(name = "x_shift")
    val xShift: Int,
    @Json(name = "y_shift")
    val yShift: Int
) : DataModel, Parcelable
