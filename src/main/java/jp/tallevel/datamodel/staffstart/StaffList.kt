/*
 * Holds the staff array of a JSON response as Staff items, parcelable for Android bundles and
 * intents.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StaffList(
  val staff: List<Staff>
) : DataModel, Parcelable
