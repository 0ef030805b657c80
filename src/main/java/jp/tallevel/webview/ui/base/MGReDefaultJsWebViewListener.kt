/*
 * Handles messages that page JavaScript posts through a bridge object registered on the WebView.
 * Each message is parsed as JSON with a name and a content string, and only messages named
 * "deeplink" are acted on. For those, the content's path becomes a URL with the app scheme. The
 * link goes straight to the hosting Activity when it implements NavigationDeepLinkListener, and
 * otherwise onto RxEventBus as a DeeplinkEvent.
 */
package jp.tallevel.webview.ui.base

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import jp.tallevel.app.event.DeeplinkEvent
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.webview.MGReWebViewListener
import org.json.JSONObject

/**
 * WebViewリスナーデフォルト実装
 */
open class MGReDefaultJsWebViewListener(private val urlSchemeUtil: UrlSchemeUtil = UrlSchemeUtil) : MGReWebViewListener {

    data class Content(val name: String, val content: String)

    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        /**
         * The bridge keeps this listener and the view, so JavaScript calls to
         * MGReWebviewInterface.postMessage return into postMessage below with the same WebView.
         */
        view.addJavascriptInterface(MGReWebviewInterfaceImpl(this, view), "MGReWebviewInterface")
        return false
    }

    override fun postMessage(message: String, view: WebView?): Boolean {
        MGReLogger.d("postMessage: $message")
        val content = getContent(message)
        // A message that fails to parse or has any other name is reported as not handled.
        if (content == null || content.name != "deeplink") {
            return false
        }
        return execDeeplink(content,view)
    }

    /**
     * JSONからContentに変換
     *
     * @param json
     * @return Content Deeplinkのデータ{name,content}を保持するデータクラス型 Detailは[Content]を参照
     */
    fun getContent(json: String): Content? {
        try {
            // Malformed JSON or a missing "name" or "content" key throws and ends in the catch,
            // giving null; e.g. {"name":"deeplink","content":"{\"path\":\"/a\"}"} parses.
            val jsonObj = JSONObject(json)
            val name = jsonObj.getString(KEY_NAME) ?: return null
            val content = jsonObj.getString(KEY_CONTENT) ?: return null
            return Content(name, content)
        } catch (ex: Exception) {
            MGReLogger.d(ex)
            return null
        }
    }

    /**
     * deeplink呼び出しを行う
     *
     * @param content [MGReDefaultJsWebViewListener.getContent]で取得したContent情報
     * @param view Deeplink呼び出しを行うためのコンテキストを取得するためのWebView
     */
    fun execDeeplink(content: Content, view: WebView?): Boolean {
        try {
            // The content value is itself a JSON string, so it is parsed a second time here.
            val contentJson = JSONObject(content.content)
            //pathが記述されてなければdeeplinkは実行できないため、falseを返却
            if (!contentJson.has("path")) {
                return false
            }
            //Pathからscheme付きのURLに変換している（先頭の'/'は取り除く）
            //ex)productDetail?listJson={...} => {scheme}://productDetail?listJson={...}
            val cut = contentJson.getString("path")
            val newUri =
                urlSchemeUtil.getSchemeWithSlashes() + cut.dropWhile { it == '/' }
            val deepLink = Uri.parse(newUri)
            //WebViewの呼び出し元がActivityである場合は、直接呼び出しを行う
            val callerActivity: Activity? = MGReViewUtils.getActivity(view)
            if (callerActivity is NavigationDeepLinkListener) {
                // JavaScript interface calls arrive off the main thread, so navigation is posted
                // to run on the view's UI thread.
                view?.post {
                    callerActivity.callDeepLink(deepLink)
                }
                return true
            }
            //呼び出し元がNavigationDeepLinkListenerでない場合はイベントバス経由で通知する
            RxEventBus.post(DeeplinkEvent(deepLink))
            return true
        } catch (e: Exception) {
            // On any parse error nothing is dispatched and false is returned.
            return false
        }
    }

    companion object {
        private const val KEY_NAME = "name"
        private const val KEY_CONTENT = "content"
    }
}
