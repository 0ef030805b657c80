/*
 * A staff start tag holding only a name. As a data class, two tags with the same name are equal.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Tag(val name: String) : DataModel, Parcelable
