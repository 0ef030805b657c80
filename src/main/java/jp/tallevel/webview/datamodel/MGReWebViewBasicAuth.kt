/*
 * Holds basic-authentication credentials for a domain, with an optional realm, and can build them
 * from a website's authentication settings. The parcel carries the four strings in declaration
 * order, and createFromParcel reads them back in that same order.
 */
package jp.tallevel.webview.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
public data class MGReWebViewBasicAuth(
    val domain: String,
    val username: String,
    val password: String,
    val realm: String? = null
) : Parcelable, DataModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(domain)
        dest.writeString(username)
        dest.writeString(password)
        dest.writeString(realm)
    }

    public class Creator : Parcelable.Creator<MGReWebViewBasicAuth> {

        /**
         * Only realm may be absent here; a null in any of the first three slots fails the !!
         * assertion and throws.
         */
        override fun createFromParcel(source: Parcel): MGReWebViewBasicAuth =
            MGReWebViewBasicAuth(source.readString()!!, source.readString()!!, source.readString()!!, source.readString())

        override fun newArray(size: Int): Array<MGReWebViewBasicAuth?> = arrayOfNulls(size)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<MGReWebViewBasicAuth> = Creator()

        /**
         * Returns null when the website has no authentication; otherwise it pairs the website's
         * host with the stored user, password and realm.
         */
        public fun of(website: MGReWebsite): MGReWebViewBasicAuth? {
            return website.authentication?.let { authentication ->
                MGReWebViewBasicAuth(website.host, authentication.user, authentication.password, authentication.realm)
            }
        }
    }
}
