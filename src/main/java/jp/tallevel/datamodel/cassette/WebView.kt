package jp.tallevel.datamodel.cassette

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * カセット - Web
 */
@Parcelize
@JsonClass(generateAdapter = true)
public data class WebView(
    /**
     * url
     */
    val url: Uri,
) : CassetteDataModel, Parcelable
