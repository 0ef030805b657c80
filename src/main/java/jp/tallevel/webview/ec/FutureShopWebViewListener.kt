package jp.tallevel.webview.ec

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.membership.MembershipModule
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.datamodel.ec.FutureShopSso

/**
 * MGRe WebViewListener extension for FutureShop SSO integration.
 */
open class FutureShopWebViewListener(private val futureShopSso: FutureShopSso, private val isStandalone: Boolean = FutureShopUtils.isStandalone) : MGReWebViewListener {

    private var isLoggedIn = false
    private var isLoginPostDone = false
    private var isPresetRegisterAttempted = false
    private var shouldClearHistory = false

    /**
     * The object retrieves string resources from application.
     *
     * ensure visible in unit test
     */
    @VisibleForTesting
    var resourceUtils = ResourceUtils

    /**
     * The object provides a set of util methods for common purposes.
     *
     * ensure visible in unit test
     */
    @VisibleForTesting
    var mgreViewUtils = MGReViewUtils

    /**
     * The object manage the status of login.
     *
     * ensure visible in unit test
     */
    @VisibleForTesting
    var accountManager = AccountManager.getInstance()

    /**
     * The object manage the status of cookies.
     *
     * ensure visible in unit test
     */
    @VisibleForTesting
    var cookieManager: CookieManager = CookieManager.getInstance()

    private val fsStandalone: FutureShopStandalone? = if (isStandalone) FutureShopStandalone() else null

    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        // Cookies from an earlier session are removed before the login POST so the new credentials
        // decide the FutureShop session. The removal is asynchronous and its result is ignored.
        if (shouldLogin(url)) {
            cookieManager.removeAllCookies { /* Unused */ }
        }
        // put values to FutureShop parameters to login
        if (shouldRegister(url)) {
            return register(view, url)
        } else if (shouldLogin(url)) {
            return login(view, url)
        }

        return super.onWebViewInitialize(view, url)
    }

    /**
     * updateLoginFlag runs before the branch chain so a just-finished login POST flips isLoggedIn,
     * and later FutureShop URLs then skip login() instead of re-posting credentials.
     */
    override fun onOverrideUriLoading(view: WebView, url: String): Boolean {
        // updateLoginFlag must be called first, because the `isLoggedIn` check below depends on it
        updateLoginFlag(view, url)
        if (shouldRegister(url)) {
            return register(view, url)
        } else if (isRegisterCompleted(url)) {
            // Completion implies an account session, so later navigations pass straight through
            // without a login.
            isLoggedIn = true
            return onRegisterCompleted(view, url)
        } else if (isPointMergeSuccessUrl(url)) {
            showPointMergeSuccessDialog(view.context)
            return false
        } else if (isLoggedIn) {
            return super.onOverrideUriLoading(view, url)
        } else if (shouldLogin(url)) {
            return login(view, url)
        }

        return super.onOverrideUriLoading(view, url)
    }

    override fun onPageStarted(view: WebView, url: String) {
        // After login, clear WebView history to prevent unintended access to pre-login pages.
        // This ensures the app does not navigate back to login-related URLs if the user presses back.
        if (shouldClearHistory) {
            // Reset first so history is cleared only once, on the first page started after the
            // reload login.
            shouldClearHistory = false
            view.clearHistory()
        }
        super.onPageStarted(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        // The custom script runs on every finished page, before the standalone hook sees it.
        FutureShopUtils.customJavaScript?.let { snippet ->
            view.evaluateJavascript(snippet) {
                MGReLogger.d("[javascript:evaluateJavascripturl] url = $url, snippet = $snippet")
            }
        }
        fsStandalone?.doOnPageFinished(view, url)
        super.onPageFinished(view, url)
    }

    /**
     * Checks whether the url points to the FutureShop registration page
     * (same host as the target domain and the register path without its query).
     */
    @VisibleForTesting
    fun shouldRegister(url: String): Boolean {
        var result = false
        try {
            val targetHost = Uri.parse(url).host
            val targetPath = Uri.parse(url).path
            // The query part of the configured path is dropped so it can match Uri.path, e.g.
            // "/p/register?x=1" becomes "/p/register". A null registerPath gives null and never
            // matches a parsed path.
            val path = futureShopSso.registerPath?.replaceAfterLast("?", "")?.removeSuffix("?")

            if (targetHost == futureShopSso.targetDomain && targetPath == path) {
                result = true
            }
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return result
    }

    /**
     * Evaluate if this is the url to be loaded after registration is completed. On navigation to this url,
     * MGRe mobile App will handle further processing with the function [onOverrideUriLoading].
     */
    @VisibleForTesting
    fun isRegisterCompleted(url: String): Boolean {
        var result = false
        try {
            val targetHost = Uri.parse(url).host
            val targetPath = Uri.parse(url).path
            // Same trimming as in shouldRegister, e.g. "/p/done?from=app" is compared as
            // "/p/done".
            val path = futureShopSso.registerCompletedPath?.replaceAfterLast("?", "")?.removeSuffix("?")

            if (targetHost == futureShopSso.targetDomain && targetPath == path) {
                result = true
            }
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return result
    }

    /**
     * Proceeds the registration process.
     */
    @VisibleForTesting
    fun register(view: WebView, url: String): Boolean {
        // Set before posting so the following navigations inside the registration flow are not
        // intercepted by login().
        isLoggedIn = true
        val postedValues = futureShopSso.toRegisterParam()

        // Ensures that register() is invoked only once with non-null postData
        return if (postedValues != null && !isPresetRegisterAttempted) {
            isPresetRegisterAttempted = true
            MGReLogger.d("FutureShop login invoking; postUrl=$url")
            view.postUrl(url, postedValues.toByteArray())
            true
        } else {
            MGReLogger.d("FutureShopSecret is null, loading url=$url")
            view.loadUrl(url)
            true
        }
    }

    /**
     * The Callback the method on registration completed.
     */
    @VisibleForTesting
    open fun onRegisterCompleted(view: WebView, url: String): Boolean {
        // In standalone mode the completion page just loads; no event or dialog is raised.
        if (isStandalone) {
            return false
        }
        // If not logged in, just send them to their 'member card' screen.
        // The posted event is caught by `jp.tallevel.membership.ui.MembershipFragment`,
        // which proceeds further process.
        if (!accountManager.isAuthorized) {
            RxEventBus.post(FutureShopRegistrationCompletedEvent())
            return false
        }
        // Otherwise shows the dialog which describes the registration is completed.
        val msg = resourceUtils.getString(R.string.future_shop_register_completed_dialog_message)
        // A blank message string skips the dialog and routes to the members card right away.
        if (msg.isBlank()) {
            moveToMembersCard(view)
            return false
        }
        showDialog(msg, view) {
            moveToMembersCard(view)
        }
        return false
    }

    /**
     * Transitions back to the source Activity.
     */
    @VisibleForTesting
    fun backToActivity(view: WebView) {
        // Falls back to the current application activity; if neither exists nothing is finished.
        val activity = MGReViewUtils.getActivity(view) ?: MGReBaseApplication.instance.currentActivity ?: return
        activity.finish()
    }

    /**
     * Sends an event that registration is completed. The `view` param is not used.
     */
    @VisibleForTesting
    @Suppress("UNUSED_PARAMETER")
    fun moveToMembersCard(view: View) {
        // This event is listened at `jp.tallevel.membership.ui.MembershipFragment`
        // and makes a route to members card screen.
        RxEventBus.post(FutureShopRegistrationCompletedEvent())
    }

    /**
     * Shows dialog on screen with AlertDialogFragment class. onNeutralButtonClick() is handled as onPositiveButtonClick() to
     * reduce impact on client actions of the library.
     */
    @VisibleForTesting
    @Suppress("DEPRECATION")
    fun showDialog(message: String, view: WebView, executable: () -> Unit) {
        val activity = mgreViewUtils.getActivity(view)
        if (activity is FragmentActivity) {
            val dialog = AlertDialogFragment.newInstance(message, object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    executable()
                }

                override fun onNeutralButtonClick() {
                    executable()
                }

                override fun onNegativeButtonClick() {
                }
            })
            // Not cancelable, so the user has to press a button and the members card action is not
            // skipped by back.
            dialog.isCancelable = false
            val fragmentManager = activity.supportFragmentManager
            dialog.showDialog(fragmentManager, dialog.tag)
        } else {
            // Without a FragmentActivity the dialog cannot be shown, so the action runs at once
            // instead of being lost.
            executable()
        }
    }

    /**
     * Checks whether the login should be processed.
     */
    @VisibleForTesting
    fun shouldLogin(url: String): Boolean {
        // Without a mail address and password there is nothing to post, so no FutureShop URL is
        // treated as a login target.
        if (futureShopSso.secret == null) return false
        if (futureShopSso.secret!!.mailaddr.isBlank() || futureShopSso.secret!!.password.isBlank()) return false
        var result = false
        try {
            val uri = Uri.parse(url)
            // Credentials are only ever posted for https URLs; any other scheme returns false
            // before the host check.
            if (uri.scheme != "https") return false
            val targetHost = uri.host
            // Register and register-completed URLs are excluded so that the register branch, not
            // the login branch, handles them even though they share the target domain.
            if (targetHost == futureShopSso.targetDomain && !shouldRegister(url) && !isRegisterCompleted(url)) {
                result = true
            }
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return result
    }

    /**
     * Proceeds the login process.
     */
    @VisibleForTesting
    fun login(view: WebView, url: String): Boolean {
        val postedValues = futureShopSso.toLoginParam(url)
        if (postedValues == null) {
            MGReLogger.d("FutureShopSecret is null, loading url=$url")
            view.loadUrl(url)
        } else {
            // Only session cookies are removed here, so persistent cookies survive each login; the
            // posted body goes to loginUrl, not to the url being navigated to.
            cookieManager.removeSessionCookies { /* Unused */ }
            // For sending the credentials to FutureShop (SSO authorization server url)
            val postUrl = futureShopSso.loginUrl
            MGReLogger.d("FutureShop login invoking; postUrl=$postUrl")
            view.postUrl(postUrl, postedValues.toByteArray())
            // Recorded so the next FutureShop URL seen in onOverrideUriLoading marks the user as
            // logged in.
            isLoginPostDone = true
        }
        return true
    }

    /**
     * Updates the [isLoggedIn] flag based on the current URL and the POST request history.
     */
    private fun updateLoginFlag(webview: WebView, url: String) {
        // Once true, isLoggedIn is never reset by this listener, so a login is posted at most once
        // per listener instance unless onReload finds the flag still false.
        if (isLoggedIn) return
        if (shouldLogin(url)) {
            // A FutureShop URL reached after the credentials POST is taken as proof the login went
            // through; history is cleared so back cannot return to the login POST.
            if (isLoginPostDone) {
                isLoggedIn = true
                webview.clearHistory()
            }
        }
    }

    /**
     * Evaluate if this is the URL after point merge is succeeded. On navigation to this url,
     * MGRe mobile App will handle further process with the function [onOverrideUriLoading].
     */
    @VisibleForTesting
    fun isPointMergeSuccessUrl(url: String): Boolean {
        val path = resourceUtils.getString(R.string.future_shop_point_merge_success_suffix_url)
        var result = false
        try {
            // Only the path is compared, so the match holds on any host and any query.
            result = Uri.parse(url).path == path
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return result
    }

    /**
     * Shows the point merge result dialog on screen. If the app client defines
     * `R.bool.future_shop_show_members_card_on_point_merge_success` to true,
     * the positive button moves to members card.
     */
    @VisibleForTesting
    open fun showPointMergeSuccessDialog(context: Context?) {
        // this is to prevent crash when context is null.
        val appContext = context ?: MGReBaseApplication.getAppContext()
        // Without a fragment manager for the context no dialog is shown and nothing else happens.
        val fm = MGReViewUtils.getFragmentManager(appContext) ?: return

        val showMembersCard = resourceUtils.getBoolean(R.bool.future_shop_show_members_card_on_point_merge_success)
        val msg = resourceUtils.getString(R.string.future_shop_point_merge_success_message)

        val dialog = AlertDialogFragment.newInstance(msg)
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                val intent = MGReBaseApplication.instance.activityLocator.getMainActivityIntent()
                // Clears the task so the main activity starts fresh, and back does not return to
                // the WebView.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                if (showMembersCard) {
                    // Passing the membership URL scheme as intent data asks the main activity to
                    // open the members card.
                    intent.data = Uri.parse(MembershipModule.urlScheme)
                }
                appContext.startActivity(intent)
                dialog.dismiss()
            }

            override fun onNegativeButtonClick() {
            }
        })
        dialog.setCancelable(false)
        dialog.showDialog(fm, dialog.tag)
    }

    override fun onReload(view: WebView?, url: String): Boolean {
        if (view == null) return false

        //It's necessary to do login again only when 'isLoggedIn' is false.
        if (shouldLogin(url) && !isLoggedIn) {
            if (futureShopSso.toLoginParam(url) == null) {
                return false
            } else {
                // Set so the next onPageStarted clears history and back cannot reach the page that
                // was reloaded before login.
                shouldClearHistory = true
                login(view, url)
                return true
            }
        }

        return false
    }

    override fun onWebViewInitializeToDisableSso(view: WebView, url: String): Boolean {
        val targetHost = Uri.parse(url).host

        // Only the FutureShop domain gets its cookies cleared.
        if (targetHost != futureShopSso.domain) return false
        cookieManager.removeAllCookies { MGReLogger.d("all cookies are removed.") }

        return true
    }

}
