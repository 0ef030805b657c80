/*
 * Helpers for configured URLs: put the member's user code in place of the placeholder, and test a
 * URI's scheme.
 */
package jp.tallevel.core.toolkit.net

import android.net.Uri
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * Placeholder in configured URLs that stands for the member's user code.
 */
const val USER_CODE_PLACEHOLDER = "__USER_CODE__"

/**
 * Replaces every user code placeholder with the stored user code (empty when none is stored).
 */
fun Uri.replaceWithUserCode(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): Uri {
    val uriString = toString()
    // Returns the same Uri object when there is no placeholder, so nothing is reparsed.
    if (!uriString.contains(USER_CODE_PLACEHOLDER)) return this
    // With no stored code the placeholder becomes empty; for example ?u=__USER_CODE__ becomes ?u=.
    return Uri.parse(uriString.replace(USER_CODE_PLACEHOLDER, prefs.userCode.orEmpty()))
}

object URLUtils {

    @JvmStatic
    fun replaceWithUserCode(uri: Uri?): Uri? = uri?.replaceWithUserCode()

    @JvmStatic
    fun isHttp(uri: Uri?): Boolean = uri?.scheme == "http" || uri?.scheme == "https"

    @JvmStatic
    fun isIntent(uri: Uri?): Boolean = uri?.scheme == "intent"
}
