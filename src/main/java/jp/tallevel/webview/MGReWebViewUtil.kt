/*
 * Helpers for a WebView that compare the hosts of two URLs, answer HTTP basic-auth challenges and
 * replace the cookies stored for a URL. handleBasicAuth relies on isSameDomain to pick
 * credentials. injectCookies calls removeCookie first, so the given list replaces what
 * CookieManager held for that URL, and then flushes the result.
 */
package jp.tallevel.webview

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReWebViewBasicAuth

object MGReWebViewUtil {

    /**
     * 2つのURLが同一のドメインか否かを判定します。
     *
     * @param url1 1つめのURL
     * @param url2 2つめのURL
     *
     * @return 同一ドメインのときはtrue, それ以外はfalse
     */
    fun isSameDomain(url1: String?, url2: String?): Boolean {
        if (url1 == null || url2 == null)
            return false // どちらかがnullの場合はfalse
        // This is checked before parsing because a bare scheme has no host to compare.
        if(url1 == "https://" || url2 == "https://" || url1 == "http://" || url2 == "http://"){
            return false //スキームのみの場合はそもそもURLのフォーマットが不正なのでfalse
        }

        try {
            // With a scheme, only the host is kept, and a missing host ends the check as false;
            // without a scheme, the whole string is compared as given.
            val currentUrl = Uri.parse(url1).let {uri ->
                /**  URLはスキームがhttpsで始まっているとは限らず
                    'https://'無しのURLが渡されることもある。
                後者の場合はscheme, authority, pathなどが正しくUriインスタンスにならないので、
                hostを取得することができない。レアケースだが発生するので対応しておく。
                 */
                if(uri.scheme.isNullOrEmpty()){
                    url1
                }else{
                    uri.host ?: return false
                }
            }

            val baseUrl = Uri.parse(url2).let {uri ->
                if(uri.scheme.isNullOrEmpty()){
                    url2
                }else{
                    uri.host ?: return false
                }
            }

            /*
                currentUrlから取得したhost_part_xがbaseUrlのhost_yに含まれるかの包含関係がわからないので、
                より文字数の多い方でendsWith判定を行う。
             */
            return if(currentUrl.length > baseUrl.length) endsWithDomain(currentUrl, baseUrl) else endsWithDomain(baseUrl, currentUrl)
        }catch (e: Exception){
            MGReLogger.d("uri parse error: $e")
            return false
        }
    }

    /**
     * Equal strings match; otherwise an empty domain never matches, and a domain without a leading
     * dot gets one so that only whole labels can match.
     */
    private fun endsWithDomain(host: String, domain: String): Boolean {
        if (host == domain) return true
        if (domain.isEmpty()) return false
        return host.endsWith(if (domain.startsWith(".")) domain else ".$domain")
    }

    fun handleBasicAuth(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String,
        list: List<MGReWebViewBasicAuth>
    ) : Boolean {
        // The first entry whose domain matches answers the challenge; false tells the caller that
        // no entry applied and the challenge is left unanswered here.
        list.forEach { basicAuth ->
            if(isSameDomain(host, basicAuth.domain)) {
                MGReLogger.d(
                    "handleBasicAuth: user=${basicAuth.username}, domain=${basicAuth.domain}, given host=$host",
                )
                handler.proceed(basicAuth.username, basicAuth.password)
                return true
            }
        }
        return false
    }

    fun injectCookies(url: String, webview: WebView, cookies: List<MGReCookie>, cookieManager: CookieManager = CookieManager.getInstance()) {
        // An empty list returns at once and leaves the existing cookies untouched.
        if(cookies.isEmpty())
            return

        // Third-party cookies are accepted for this WebView before the new ones are set.
        cookieManager.setAcceptThirdPartyCookies(webview, true)
        removeCookie(url, cookieManager)
        cookies.forEach { cookie ->
            cookieManager.setCookie(url, cookie.cookieString)
        }
        // Writes the removals and the new cookies to persistent storage.
        cookieManager.flush()
    }

    fun removeCookie(url: String, cookieManager: CookieManager = CookieManager.getInstance()) {
        // Each key is the text before the first "=" in each ";"-separated pair, and it is expired
        // by setting a 1970 expiry; nothing happens when no cookie is stored for the URL.
        cookieManager
            .getCookie(url)    // 保存されているCookie文字列の取得
            ?.split(";")
            ?.map { keyVal ->   // Cookie文字列をkey-valueのkey要素だけ抜き出す
                keyVal.substringBefore("=")
            }
            ?.forEach { key ->
                MGReLogger.d("remove cookie: key=${key}")
                // expiresを適当な過去にすることで強制的に期限切れにする
                cookieManager.setCookie(url, "$key='';expires=Thu, 01 Jan 1970 00:00:00 GMT")
            }
    }
}
