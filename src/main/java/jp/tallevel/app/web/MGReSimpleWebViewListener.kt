/*
 * Supplies the web view with headers for one domain, opens links that ask for a new window in a
 * separate web view activity, and handles JSON messages posted by page script. An "authenticate"
 * message saves the account, records an analytics event, broadcasts the new account status and
 * registers the device token, and only then shows a completion dialog. An "updateAccount" message
 * records an event and shows the dialog at once. Confirming the dialog, or having no
 * FragmentActivity to show it in, restarts the main screen in a cleared task. isNewAccount is
 * fixed when the listener is built, not when moveToMain runs.
 */
package jp.tallevel.app.web

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.base.MGReWebviewInterfaceImpl
import org.json.JSONObject

/**
 * Default arguments are evaluated once per construction, so isNewAccount reflects authorization at
 * that moment.
 */
open class MGReSimpleWebViewListener(
        private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
        private val isNewAccount: Boolean = !AccountManager.isAuthorized(),
        private val resourceUtils: ResourceUtils = ResourceUtils,
        private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()
) : MGReWebViewListener {

    override fun getSsoList(): List<MGReSso> {
        val headers: MutableMap<String, String> = mutableMapOf(
                X_OS to "android",
                X_OS_VERSION to Build.VERSION.RELEASE,
                X_TERM_NAME to Build.MODEL,
                X_APP_VERSION to MGReUtility.getVersion(),
                X_MGRE_VERSION to MGReUtility.getCoreVersion(),
                X_API_KEY to ResourceUtils.getString(R.string.app_api_core_realm_key)
        )
        // The authorization header is added only when one is stored; otherwise the map carries
        // just the six device and app headers.
        prefs.authorizationHeader?.let {
            headers[X_AUTHORIZATION_HEADER] = it
        }

        // A single entry pairs MGRE_DOMAIN with the header map.
        return listOf(
                MGReSso(domain = MGRE_DOMAIN, headers = headers)
        )
    }

    override fun onCreateNewWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        view ?: return false

        // requestFocusNodeHref fills this message's data bundle, and the link address is read from
        // its "url" key.
        val href = view.handler.obtainMessage()
        view.requestFocusNodeHref(href)
        // With no focused link there is no address, and false reports that no window was created.
        val url = href.data.getString("url") ?: return false

        // resultMsg is never used; the link opens in a new MGReWebViewActivity instead of a child
        // WebView, and true reports the request handled.
        view.context.startActivity(MGReWebViewActivity.createIntent(
                uri = Uri.parse(url)
        ))

        return true
    }

    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        // Page script reaches the interface under the name MGReWebviewInterface; multiple-window
        // support must be on for WebView to call onCreateNewWindow.
        view.addJavascriptInterface(MGReWebviewInterfaceImpl(this, view), "MGReWebviewInterface")
        view.settings.setSupportMultipleWindows(true)

        return false
    }

    override fun postMessage(message: String, view: WebView?): Boolean {
        MGReLogger.d("postMessage: $message")

        // Each helper parses the message on its own and yields null for malformed JSON or a
        // missing key, so neither branch below runs for such input.
        val type = getType(message = message)
        val content = getContent(message = message)

        // Every exit from this branch returns false, whether the account was saved or not.
        if (type == TYPE_AUTHENTICATE && content != null) {
            try {
                val account = MoshiHolder.moshi.adapter<Authenticate>(Authenticate::class.java).fromJson(content)
                        ?: return false

                // If saving fails, no event, status broadcast or token registration happens.
                val result = AccountManager.getInstance().saveAccount(account)
                if (!result) return false

                sendEvent(Event(
                        category = resourceUtils.getString(R.string.ea_mgre_sign_up_category),
                        action = resourceUtils.getString(R.string.ea_mgre_sign_up_action)))

                RxEventBus.post(AccountStatusChangeEvent(account.account.status))
                // The dialog is deferred until token registration reports completion.
                registerDeviceToken(view, resourceUtils.getString(R.string.account_registered))
            } catch (ex: Exception) {
                // Parsing and saving errors are logged and swallowed.
                MGReLogger.w(ex)
            }

            return false
        }

        // This branch ignores the content field.
        if (type == TYPE_UPDATE_ACCOUNT) {
            sendEvent(Event(
                    category = resourceUtils.getString(R.string.ea_mgre_account_info_edit_category),
                    action = resourceUtils.getString(R.string.ea_mgre_account_info_edit_action)))

            doOnComplete(view, resourceUtils.getString(R.string.account_info_update_completed_message))
        }

        return false
    }

    private fun getType(message: String): String? {
        return try {
            val json = JSONObject(message)
            json.getString(KEY_NAME)
        } catch (ex: Exception) {
            MGReLogger.d(ex)
            null
        }
    }

    private fun getContent(message: String): String? {
        return try {
            val json = JSONObject(message)
            json.getString(KEY_CONTENT)
        } catch (ex: Exception) {
            MGReLogger.d(ex)
            null
        }
    }

    /**
     * doOnComplete runs only from onComplete, so if the manager never calls it no dialog or
     * navigation follows.
     */
    private fun registerDeviceToken(webview: WebView?, message: String) {
        RegisterDeviceTokenManager(
                object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
                    override fun onComplete() {
                        doOnComplete(webview, message)
                    }
                }
        ).registerDeviceToken()
    }

    private fun doOnComplete(webview: WebView?, message: String) {
        // A null web view or a context that is not a FragmentActivity skips the dialog and
        // navigates immediately.
        val activity = MGReViewUtils.getActivity(webview) as? FragmentActivity ?: run {
            moveToMain()
            return
        }

        AlertDialogFragment.newInstance(message, object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                moveToMain()
            }

            override fun onNegativeButtonClick() {
                // Do nothing
            }
        }).also {
            // Not cancelable, so only a button closes it; the negative button leaves the user on
            // the page.
            it.isCancelable = false
        }.let {
            it.showDialog(activity.supportFragmentManager, it.tag)
        }
    }

    private fun moveToMain() {
        val intent = MyApplication.getInstance().activityLocator.mainActivityIntent.apply {
            // NEW_TASK is needed because the application context starts it, and CLEAR_TASK makes
            // main the sole activity.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // The location dialog flag is set only for a new account in in-store mode.
            if (isNewAccount && resourceUtils.getBoolean(R.bool.enable_in_store_mode)) {
                MainActivity.setShowLocationDialogFirst(this)
            }
        }

        // The current activity is finished before main starts.
        MyApplication.getInstance().currentActivity?.finish()
        MyApplication.getAppContext().startActivity(intent)
    }

    private fun sendEvent(event: Event, faAutoSend: Boolean = true) {
        gaManager.trackingEvent(event, faAutoSend)
    }

    companion object {
        // MARK: - Domain
        private const val MGRE_DOMAIN = "webapp.example"

        // MARK: - Header Keys
        private const val X_OS = "x-os"
        private const val X_OS_VERSION = "x-os-version"
        private const val X_TERM_NAME = "x-term-name"
        private const val X_APP_VERSION = "x-app-version"
        private const val X_MGRE_VERSION = "x-mgre-version"
        private const val X_API_KEY = "x-api-key"
        private const val X_AUTHORIZATION_HEADER = "X-Authorization"

        // MARK: - Message Keys
        private const val KEY_NAME = "name"
        /**
         * Top-level keys of a posted message.
         */
        private const val KEY_CONTENT = "content"

        // MARK: - Types
        private const val TYPE_AUTHENTICATE = "authenticate"
        /**
         * Values of the name key that postMessage acts on; any other name is ignored.
         */
        private const val TYPE_UPDATE_ACCOUNT = "updateAccount"
    }
}
