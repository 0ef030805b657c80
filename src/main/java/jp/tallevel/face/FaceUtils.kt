/*
 * Reads face settings from resources: an enable flag, an SSO domain, and a check that a URI's
 * scheme and authority equal the configured registered values.
 */
package jp.tallevel.face

import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

object FaceUtils {
    /**
     * Because this is a var, useFace and isRegisteredUri can read from another ResourceUtils.
     * faceSsoDomain reads the ResourceUtils object directly.
     */
    var resourceUtils: ResourceUtils = ResourceUtils

    val useFace: Boolean
        get() = resourceUtils.getBoolean(R.bool.face_enable)

    fun isRegisteredUri(uri: Uri): Boolean {
        return uri.scheme == resourceUtils.getString(R.string.face_webview_scheme)
                && uri.authority == resourceUtils.getString(R.string.face_webview_scheme_authority_registered)
    }

    val faceSsoDomain: String
        get() {
            return ResourceUtils.getString(R.string.face_sso_domain)
        }
}
