/*
 * Turns the app's FutureShop SSO settings and the member's data into URL-encoded form bodies for
 * the login and registration posts. toLoginParam needs a stored secret and toRegisterParam needs a
 * member code; each returns null when its input is missing. Both build their bodies through
 * toFormBody, and both bodies carry authKey.
 */
package jp.tallevel.webview.datamodel.ec

import android.net.Uri
import java.net.URLEncoder
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.webview.ec.FutureShopUtils

/**
 * FutureShop single sign-on settings of the app and the member's stored FutureShop login.
 *
 * @param registerSuffixUrl path of the registration page on [targetDomain]
 * @param registerCompletedSuffixUrl path of the page shown after registration
 */
class FutureShopSso(
    futureShopSecret: FutureShopSecret?,
    private val authKey: String,
    ssoLoginUrl: String,
    val targetDomain: String,
    registerSuffixUrl: String,
    registerCompletedSuffixUrl: String,
    private val userAccount: AuthAccount?,
) {
    val secret: FutureShopSecret? = futureShopSecret

    /**
     * A blank suffix becomes null, so "" and "  " both mean there is no registration path.
     */
    val registerPath: String? = registerSuffixUrl.ifBlank { null }

    val registerCompletedPath: String? = registerCompletedSuffixUrl.ifBlank { null }

    /** Where the login form is posted. */
    val loginUrl: String = ssoLoginUrl

    val domain: String
        get() = targetDomain

    /**
     * Form body that signs in with the stored login and then goes on to [url]; null without a
     * stored login.
     */
    fun toLoginParam(url: String): String? {
        val secret = secret ?: return null
        val redirect = if (FutureShopUtils.isRedirectToRelativePath) {
            Uri.parse(url).let { uri -> (uri.encodedPath ?: "/") + (uri.encodedQuery?.let { "?$it" } ?: "") }
        } else {
            url
        }
        return toFormBody(
            "authKey" to authKey,
            "mailaddr" to secret.mailaddr,
            "password" to secret.password,
            "redirectUrl" to redirect,
        )
    }

    /**
     * Form body that fills the registration form with the member's code and PIN; null when the
     * member has no code.
     */
    fun toRegisterParam(): String? {
        // This returns null when the account is missing or has no code. Past this line userAccount
        // is known to be non-null, and a null PIN is sent as an empty value.
        val code = userAccount?.code ?: return null
        return toFormBody(
            "authKey" to authKey,
            "memberCode" to code,
            "pinCode" to userAccount.pin.orEmpty(),
        )
    }

    /**
     * Only the values are encoded, with URLEncoder in UTF-8, so "a b" is sent as "a+b"; keys go in
     * as written. The pairs are joined with "&" in the order they are given.
     */
    private fun toFormBody(vararg pairs: Pair<String, String>): String =
        pairs.joinToString("&") { (key, value) -> "$key=${URLEncoder.encode(value, "UTF-8")}" }
}
