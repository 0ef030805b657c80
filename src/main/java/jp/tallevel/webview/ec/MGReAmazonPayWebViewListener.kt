/*
 * Diverts Amazon Pay checkout URLs from the app's WebView to a Chrome Custom Tab. The tab opens on
 * a proxy URL, and the flow waits for the app to be reopened by a deep link.
 * handleAmazonPayDeepLink parses that link, checks the one-shot token and posts a ReloadEvent on
 * RxEventBus. A listener instance acts on that event only while isWaiting is set: it shows the
 * progress overlay and loads the URL, and onPageFinished hides the overlay again. The token and
 * login flag live in the companion and are shared by every instance, while isWaiting and isLock
 * belong to each listener, so a Custom Tab launch must come before the deep link.
 */
package jp.tallevel.webview.ec

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible

import java.net.URLEncoder
import java.util.UUID

import jp.tallevel.app.event.CustomEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewUtil
import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 * The constructor defaults are used by instance members only; the companion code reads its own
 * appConfigurationManager property, not this parameter.
 */
class MGReAmazonPayWebViewListener(
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val appConfigurationManager: AppConfigurationsManager = AppConfigurationsManager,
) : MGReWebViewListener {
    /**
     * Holds state that outlives any one listener, because the deep link arrives from outside the
     * WebView and is handled here statically.
     */
    companion object {
        /**
         * Amazon Payの認証後のリダイレクト先URL（見積URL）
         */
        private val MGRE_AMAZONPAY_EC_LOGIN_RETURN_URL: String?
            get() = appConfigurationManager.optionSetting?.amazonPay?.estimateUrl

        /**
         * セキュアWebView経由でログインを行ったかどうかを一時的なフラグで管理する
         */
        private var isLoggedInWithSecureWebView: Boolean = false

        /**
         * セキュアWebViewの起動URLに指定するトークン
         * セキュアWebViewを開くたびに生成され、セキュアWebViewから戻るときに一致するトークンを持つ遷移のみ受け付ける
         */
        private var token: String? = null
        /**
         * A var, so the manager read by the companion's enabled check and estimate URL can be
         * replaced apart from any instance's constructor argument.
         */
        var appConfigurationManager = AppConfigurationsManager

        /**
         * Returns true when the path is one of the four return paths and the link was used;
         * returns false when Amazon Pay is off, the path is unknown or a needed value is missing,
         * leaving the link to the caller.
         */
        fun handleAmazonPayDeepLink(uri: Uri): Boolean {
            if (!isAmazonPayEnabled) {
                return false
            }
            // token が設定され、イベントからのURLの一致を確認する
            return when (uri.path) {
                "/amzn-linked" -> {
                    // With token "abc", the link /amzn-linked?token=abc&amazonCheckoutSessionId=S1
                    // without url reloads the estimate URL plus ?amazonCheckoutSessionId=S1. A
                    // null token never matches, so the else branch runs.
                    if (token != null && uri.getQueryParameter("token") == token) {
                        // セキュアWebView経由でのログイン時の戻りURL
                        val amazonCheckoutSessionId = uri.getQueryParameter("amazonCheckoutSessionId") // 共通項目としてまずはamazonCheckoutSessionIdを取得
                        // An empty url parameter counts as missing. A return false from inside the
                        // fallback exits the whole function and leaves the token set.
                        val url = uri.getQueryParameter("url")?.takeIf { it.isNotEmpty() } ?: try {
                            // 戻りURLが送信されてこない場合は見積URLにamazonCheckoutSessionIdを付与する
                            val baseUrl = MGRE_AMAZONPAY_EC_LOGIN_RETURN_URL ?: return false
                            val uriBuilder = baseUrl.toUri().buildUpon()
                            uriBuilder.appendQueryParameter("amazonCheckoutSessionId", amazonCheckoutSessionId)
                            uriBuilder.toString()
                        } catch (e: Exception) {
                            MGReLogger.w(e)
                            return false
                        }
                        // Only a listener whose isWaiting is true acts on this event.
                        RxEventBus.post(CustomEvent(obj = ReloadEvent(url)))
                        // 遷移が完結したタイミングでtokenは不要
                        token = null
                        // ログインが完結したのでフラグを立てる
                        isLoggedInWithSecureWebView = true
                        true
                    } else {
                        // トークンが一致しない場合は見積URLにamazonCheckoutSessionIdを付けてリロードする
                        val amazonCheckoutSessionId = uri.getQueryParameter("amazonCheckoutSessionId")
                        // Without a token match, a session id is the only thing that makes the
                        // link usable.
                        if (amazonCheckoutSessionId.isNullOrEmpty()) {
                            return false
                        }
                        val baseUrl = MGRE_AMAZONPAY_EC_LOGIN_RETURN_URL ?: return false
                        val urlString = baseUrl.toUri().buildUpon().appendQueryParameter("amazonCheckoutSessionId", amazonCheckoutSessionId).toString()
                        RxEventBus.post(CustomEvent(obj = ReloadEvent(urlString)))
                        true
                    }
                }
                "/amzn-thanks" -> {
                    // セキュアWebView経由でのお届け先/お支払い方法変更・決済完了時のリターンURL
                    // No token comes back on this link, so only a page of the EC site is loaded.
                    val url = uri.getQueryParameter("url")
                    // The url must be http(s) and on the estimate URL's domain. If not, nothing
                    // reloads, but the link still counts as handled.
                    if (url != null && isEcUrl(url)) {
                        RxEventBus.post(CustomEvent(obj = ReloadEvent(url)))
                    }
                    // 遷移が完結したのでフラグを戻す
                    isLoggedInWithSecureWebView = false
                    // Returns true even when no reload was posted.
                    true
                }
                "/amzn-cancel" -> {
                    // セキュアWebView経由でのお届け先/お支払い方法変更・決済時のキャンセルURL
                    // リロードイベントは発行しない
                    token = null
                    // The flag is cleared, so later processing URLs stay in the WebView.
                    isLoggedInWithSecureWebView = false
                    true
                }
                "/amzn-signin" -> {
                    // セキュアWebView経由でのサインイン後のコールバックURL
                    val url = uri.getQueryParameter("url")
                    // Sign-in leaves both the token and the login flag as they are.
                    if (url != null && isEcUrl(url)) {
                        RxEventBus.post(CustomEvent(ReloadEvent(url)))
                    }
                    true
                }
                else -> false
            }
        }

        private fun isWebUrl(url: String): Boolean {
            val scheme = url.toUri().scheme?.lowercase() ?: return false
            return scheme == "https" || scheme == "http"
        }

        // A web page on the domain of the estimate URL, the EC site that the secure flow returns to
        private fun isEcUrl(url: String): Boolean =
            isWebUrl(url) && MGReWebViewUtil.isSameDomain(url, MGRE_AMAZONPAY_EC_LOGIN_RETURN_URL)

        /**
         * The intent is pinned to the Chrome package. If that package cannot take it, launchUrl
         * throws; each caller catches this and returns false.
         */
        private fun invokeSecureWebview(context: Context, uri: Uri) {
            val customTabsIntent = CustomTabsIntent.Builder()
                .build()
            // Chromeで開く
            customTabsIntent.intent.setPackage("com.android.chrome")
            // NEW_TASK lets the tab start from a context that is not an Activity; NO_HISTORY keeps
            // it off the back stack once left.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            customTabsIntent.launchUrl(context, uri)
        }

        // Amazon Payが有効かどうか
        private val isAmazonPayEnabled: Boolean
            get() = appConfigurationManager.isAmazonPayEnabled
    }

    /**
     * Reads the constructor's manager, unlike the companion's isAmazonPayEnabled.
     */
    private val isEnabled get() = appConfigurationManager.isAmazonPayEnabled

    private val mgreAmazonProxyUrlPrefix: String
        get() {
            val url = resourceUtils.getString(R.string.amazon_pay_proxy_url_prefix).removeSuffix("/")
            if (url.isNotEmpty()) {
                return url
            }
            val host = resourceUtils.getString(R.string.app_api_tenant_realm_url).toUri().host
            return "https://$host/amazon_pay/v1"
        }

    /**
     * Returns true when a Custom Tab was opened. It returns false when disabled or when the launch
     * fails, so the WebView loads the URL. Any other URL, including initiate_auth with another
     * product type, goes to super.
     */
    override fun onOverrideUriLoading(view: WebView, url: String): Boolean {
        val appContext = view.context
        if (!isEnabled) {
            return false
        }
        if (url.startsWith("https://payments.amazon.co.jp/checkout/initiate_auth")) {
            val uri = url.toUri()
            // 直接もしくは変更ボタンを押したタイミングでの、セカンドステップ認証開始時に直ちにセキュアWebViewを開く
            var isMyCart = uri.getQueryParameter("product_type") == "PAY_AND_SHIP"
            var changeAction = uri.getQueryParameter("changeAction")
            var wid = uri.getQueryParameter("wid")
            // For example, changeAction=changePayment or product_type=PAY_AND_SHIP takes this
            // branch.
            if ((changeAction == "changeAddress" || changeAction == "changePayment") || isMyCart) {
                // mgreで生成する秘密トークン 遷移に際して検証する
                token = UUID.randomUUID().toString()
                val authorization = prefs.authorizationHeader
                // 生成した独自URLからセキュアWebViewを起動
                val proxyUrl = "${this.mgreAmazonProxyUrlPrefix}/pay_and_ship?token=${token}&client=androidApp&authorization=$authorization"
                // wid is added only when it is present and non-empty.
                val finalUrl = if (wid != null && wid.isNotEmpty()) {
                    "$proxyUrl&wid=${wid}"
                } else {
                    proxyUrl
                }
                // The whole Amazon URL is encoded so its own query parameters do not mix with the
                // proxy's. If encoding throws, the proxy URL is sent without it.
                val finalUrl2 = try {
                    val encodedInitialAuthUrl = URLEncoder.encode(url, "UTF-8")
                    "$finalUrl&initiate_auth=$encodedInitialAuthUrl"
                } catch (e: Exception) {
                    finalUrl
                }
                try {
                    invokeSecureWebview(
                        appContext,
                        finalUrl2.toUri(),
                    )
                    // Set only after a launch succeeds, so a failed launch leaves reload events
                    // ignored.
                    isWaiting = true
                    return true
                } catch (e: Exception) {
                    MGReLogger.w(e)
                    return false
                }
            } else if (uri.getQueryParameter("product_type") == "SIGN_IN") {
                // 直接もしくはログインボタンを押したタイミングでの、セカンドステップ認証開始時に直ちにセキュアWebViewを開く
                val authorization = prefs.authorizationHeader
                // 生成した独自URLからセキュアWebViewを起動
                val authorizationParam = if (!authorization.isNullOrEmpty()) {
                    "&authorization=$authorization"
                } else {
                    ""
                }
                // authorization is left out when empty. No token is made here, which matches
                // /amzn-signin not checking one.
                val proxyUrl = "${this.mgreAmazonProxyUrlPrefix}/signin?client=androidApp" + authorizationParam + "&original=" + URLEncoder.encode(url, "UTF-8")
                try {
                    invokeSecureWebview(
                        appContext,
                        proxyUrl.toUri(),
                    )
                    isWaiting = true
                    return true
                } catch (e: Exception) {
                    MGReLogger.w(e)
                    return false
                }
            }
        } else if (url.startsWith("https://payments.amazon.co.jp/checkout/processing") && isLoggedInWithSecureWebView) {
            // 決済処理URLを検知して確認画面をセキュアWebViewで開く
            val amazonCheckoutSessionId = url.toUri().getQueryParameter("amazonCheckoutSessionId")
            val authorization = prefs.authorizationHeader
            val proxyUrl = "${this.mgreAmazonProxyUrlPrefix}/payment_confirm?amazonCheckoutSessionId=$amazonCheckoutSessionId&authorization=$authorization"
            try {
                invokeSecureWebview(
                    appContext,
                    proxyUrl.toUri(),
                )
                isWaiting = true
                return true
            } catch (e: Exception) {
                MGReLogger.w(e)
                return false
            }
        }
        return super.onOverrideUriLoading(view, url)
    }

    /**
     * super runs only while disabled, but unlockScreen runs every time and does nothing unless
     * this listener locked the screen.
     */
    override fun onPageFinished(view: WebView, url: String) {
        if (!isEnabled) {
            super.onPageFinished(view, url)
        }
        unlockScreen(view)
    }

    /**
     * Not waiting or disabled gives false without calling super. A non-ReloadEvent while waiting
     * goes to super and keeps isWaiting set.
     */
    override fun onCustomEventReceived(view: WebView?, event: CustomEvent): Boolean {
        if (!isEnabled) return false
        if (isWaiting) {
            (event.obj as? ReloadEvent)?.let { reloadEvent ->
                isWaiting = false
                lockScreen(view)
                view?.loadUrl(reloadEvent.url)
                return true
            } ?: return super.onCustomEventReceived(view, event)
        } else {
            return false
        }
    }

    private fun getProgressView(context: Context?): View? {
        if (context == null) {
            return null
        }
        // Takes the first MGReWebViewFragment found through the context. With no fragment manager,
        // no such fragment or no fragment view, the result is null and the overlay steps do
        // nothing.
        val fragment = MGReViewUtils.getFragmentManager(context)?.fragments?.filterIsInstance<MGReWebViewFragment>()?.firstOrNull() ?: return null
        return fragment.view?.findViewById(R.id.progress_layout)
    }

    private fun lockScreen(view: View?) {
        if (view == null) {
            return
        }
        getProgressView(view.context)?.let {
            // A semi-transparent black background over the progress layout blocks the page while
            // the reload runs.
            it.setBackgroundColor(Color.parseColor("#40000000"))
            it.isVisible = true
            // Set only when the overlay was found, so unlockScreen hides only what this listener
            // showed.
            isLock = true
        }
    }

    private fun unlockScreen(view: View?) {
        if (view == null) {
            return
        }
        if (isLock) {
            getProgressView(view.context)?.let {
                it.isGone = true
            }
            // Cleared even when the overlay can no longer be found.
            isLock = false
        }
    }

    private var isLock = false
    private var isWaiting: Boolean = false
    /**
     * Carries the target URL from the static deep link handler to the waiting listener instance
     * through the event bus.
     */
    data class ReloadEvent(
        val url: String,
    )
}
