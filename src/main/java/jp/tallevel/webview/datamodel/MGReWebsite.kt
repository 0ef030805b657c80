/*
 * Holds a site's host and its optional basic-auth account. Both types can be passed between
 * Android components as parcels and read or written as JSON through generated Moshi adapters.
 */
package jp.tallevel.webview.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * A site opened in the web view; authentication is its basic-auth account, if it has one.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class MGReWebsite(
    val host: String,
    val authentication: Authentication?
) : DataModel, Parcelable {

    /**
     * The realm is nullable, so an account can be kept without one.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Authentication(
        val user: String,
        val password: String,
        val realm: String?
    ) : DataModel, Parcelable
}
