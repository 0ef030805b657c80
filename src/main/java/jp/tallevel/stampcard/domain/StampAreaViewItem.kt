/*
 * Wraps an optional stamp and a mutable animate flag into one item, parcelable and serializable
 * through a Moshi-generated adapter.
 */
package jp.tallevel.stampcard.domain

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.stampcard.Stamp

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StampAreaViewItem(val stamped: Stamp?, var animate: Boolean = false) : DataModel, Parcelable {
    // -1 when no stamp is set
    val id: Long
        get() = stamped?.id ?: -1
}
