/*
 * A cassette list row: optional image, title and caption, and a link that defaults to null when
 * the key is missing.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ListItem(
    val image: Image?,
    val title: RichText?,
    val caption: RichText?,
    val link: Link? = null
) : DataModel, Parcelable
