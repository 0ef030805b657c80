/*
 * Holds three optional texts, heading, message and button message; each defaults to null, so any
 * of them may be absent from JSON.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StaffStartPageEmptySetting(
    val heading: String? = null,
    val message: String? = null,
    val buttonMessage: String? = null,
) : DataModel, Parcelable
