/*
 * Parcelable page pairing an optional title and image with the cassette group it shows.
 */
package jp.tallevel.cassette.core.data

import android.net.Uri
import android.os.Parcelable
import jp.tallevel.datamodel.cassette.CassetteGroup
import kotlinx.parcelize.Parcelize

@Parcelize
data class CassettePage(
    val title: String? = null,
    val image: Uri? = null,
    val cassetteGroup: CassetteGroup
): Parcelable
