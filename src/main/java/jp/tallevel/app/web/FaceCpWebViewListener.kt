/*
 * Controls how an embedded WebView opens and leaves a member registration flow served from two
 * domains: the face SSO domain and a tenant domain read from resources. onWebViewInitialize
 * records the first URL that matches either domain, and that URL later decides which domain
 * getSsoList targets and whether the scheme hook acts on a registration callback. Registration
 * pages are either fetched plainly or posted with stored account fields, and other pages load with
 * SSO headers. When the page signals completion, onHookWebViewScheme authenticates with the
 * returned credentials through AuthenticateService and routes to the main screen, the login
 * screen, an alert or a snackbar. firstOpenedUrl is the only mutable state, so onWebViewInitialize
 * must run before the other entry points depend on it.
 */
package jp.tallevel.app.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import java.net.URLEncoder

import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.api.repository.CustomAuthenticateApi
import jp.tallevel.app.datamodel.CustomAuthenticate
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.service.AuthenticateService
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.DIFFERENT_ACCOUNT
import jp.tallevel.core.error.api.EMPTY_BEARER_TOKEN
import jp.tallevel.core.error.api.INCORRECT_ACCOUNT_STATUS
import jp.tallevel.core.error.api.INVALID_ACCOUNT
import jp.tallevel.core.error.api.INVALID_BEARER_TOKEN
import jp.tallevel.core.error.api.SERVICE_TEMPORARILY_UNAVAILABLE
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.snackbar.SnackbarManager
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.face.FaceUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewUtil
import jp.tallevel.webview.loadUrlWithSso
import jp.tallevel.webview.datamodel.MGReSso

/**
 * Constructor defaults are evaluated once when the listener is built, so isAuthorized reflects the
 * login state at that moment and later changes are not seen by onWebViewInitialize.
 */
class FaceCpWebViewListener(
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val isAuthorized: Boolean = AccountManager.isAuthorized(),
    private val resourceUtils: ResourceUtils = ResourceUtils,
) : MGReWebViewListener {

    /**
     * Set only by onWebViewInitialize and only for URLs on either known domain; while null,
     * getSsoList targets the face domain and registration callbacks are ignored.
     */
    private var firstOpenedUrl: String? = null

    /**
     * Looked up from resources on every access rather than cached.
     */
    private val mgreDomain: String
        get() = ResourceUtils.getString(R.string.mgre_tenant_webview_domain)

    override fun getSsoList(): List<MGReSso> {
        val token = prefs.face?.token
        val authorizationHeader = prefs.getAuthorizationHeader()
        // トークンと認証ヘッダが両方ある場合のみSSO用ヘッダを付与する
        val header: Map<String, String> = if (token == null || authorizationHeader == null) {
            mapOf()
        } else {
            mapOf(
                X_OS to "android",
                X_OS_VERSION to Build.VERSION.RELEASE,
                X_TERM_NAME to Build.MODEL,
                X_APP_VERSION to MGReUtility.getVersion(),
                X_API_KEY to ResourceUtils.getString(R.string.app_api_core_realm_key),
                X_AUTHORIZATION_HEADER to authorizationHeader,
                X_MGRE_VERSION to MGReUtility.getCoreVersion(),
                X_MGRE_FACE_TOKEN to token
            )
        }
        // Always returns exactly one entry, possibly with an empty header map; the tenant domain
        // is chosen only when the first opened URL was on it, so a null or face-domain URL selects
        // the face SSO domain.
        return listOf(MGReSso(
            domain = if (isMatchMGReTenantDomain(firstOpenedUrl)) mgreDomain else FaceUtils.faceSsoDomain,
            headers = header
        ))
    }

    /**
     * Returning true claims the load for URLs on either known domain; any other URL falls through
     * to the interface's default handling.
     */
    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        if (isMatchDomain(url) || isMatchMGReTenantDomain(url)) {
            this.firstOpenedUrl = url
            // Matching is exact string equality, so the registration URL with an extra query
            // string or trailing slash is treated as an ordinary page and loaded with SSO headers.
            if (isRegisterPage(url)) {
                if (isAuthorized.not()) {
                    view.loadUrl(url)
                } else {
                    // An authorized user's registration page is requested by POST, with the stored
                    // member code and PIN as the form body.
                    view.postUrl(url, generateRegisterParam())
                }
            } else {
                view.loadUrlWithSso(url = url, ssoList = getSsoList())
            }
            return true
        }
        return super.onWebViewInitialize(view, url)
    }

    override fun onHookWebViewScheme(view: WebView, url: String): Boolean {
        // Without a FragmentActivity behind the view, nothing is handled and false lets default
        // handling continue.
        val activity = MGReViewUtils.getActivity(view) as? FragmentActivity ?: return false
        val uri = Uri.parse(url)
        if (uri.host == resourceUtils.getString(R.string.face_webview_scheme_authority_registered)) {
            // The callback is consumed but ignored unless this listener itself opened the
            // registration page.
            if (!isRegisterPage(firstOpenedUrl)) {
                return true
            }
            val loginId = uri.getQueryParameter("login_id")
            val password = uri.getQueryParameter("password")
            val token = uri.getQueryParameter("token")
            // 登録完了通知に必要な値が欠けている場合はログイン画面へ遷移する
            if (loginId.isNullOrBlank() || password.isNullOrBlank() || token.isNullOrBlank()) {
                // The registration screen is closed and the account connection screen is opened in
                // its place.
                activity.finish()
                moveToLoginPage(view)
                return true
            }
            val parameter = CustomAuthenticateApi.Parameter(token, loginId, password)
            // A successful result goes to moveToMainPage, a general failure to handleError, and a
            // rejected authentication to an alert whose confirmation closes the screen.
            AuthenticateService.authenticate(parameter, object : AuthenticateService.Callback {
                override fun onSuccess(ret: CustomAuthenticate) {
                    moveToMainPage(view)
                }

                override fun onFail(error: MGReError) {
                    handleError(view, error)
                }

                override fun onFailedAuthenticate(error: MGReError) {
                    showAlert(activity, error) {
                        activity.finish()
                        // The login screen is reopened only when registration was entered from
                        // MainActivity; otherwise confirming the alert just closes the activity.
                        if (MemberRegistrationSourceIdentifier.transitFromMainActivity()) {
                            moveToLoginPage(view)
                        }
                    }
                }
            })
            return true
        }
        return false
    }

    private fun isMatchDomain(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return MGReWebViewUtil.isSameDomain(url, FaceUtils.faceSsoDomain)
    }

    private fun isMatchMGReTenantDomain(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return MGReWebViewUtil.isSameDomain(url, mgreDomain)
    }

    /**
     * Any exception during the resource lookup is logged and treated as not being the registration
     * page.
     */
    private fun isRegisterPage(url: String?): Boolean = try {
        url == ResourceUtils.getString(R.string.registration_url)
    } catch (e: Exception) {
        MGReLogger.d(e)
        false
    }

    /**
     * Builds a form-encoded body in insertion order, since mutableMapOf keeps order; values are
     * URL-encoded but keys are not. For code "A1" and pin "12 3" the body starts
     * "MEMBER_ID=A1&PIN_CD=12+3&APP_KEY=", and a missing code or pin simply drops that pair while
     * APP_KEY is always present.
     */
    private fun generateRegisterParam(enc: String = "UTF-8"): ByteArray {
        val account = prefs.getUserAccount()
        val parameters = mutableMapOf<String, String>()
        account?.code?.let { parameters["MEMBER_ID"] = it }
        account?.pin?.let { parameters["PIN_CD"] = it }
        parameters["APP_KEY"] = ResourceUtils.getString(R.string.app_key_for_register)
        return parameters.map { "${it.key}=${URLEncoder.encode(it.value, enc)}" }
            .joinToString("&")
            .toByteArray()
    }

    /**
     * Does nothing when no activity can be found from the view.
     */
    fun moveToLoginPage(view: View) {
        val activity = MGReViewUtils.getActivity(view)
        val intent = AccountConnectionActivity.createIntent(
            title = resourceUtils.getString(R.string.account_connection_title)
        )
        activity?.startActivity(intent)
    }

    /**
     * Either way the current activity finishes; only the branch that does not return a result
     * starts a new screen.
     */
    private fun moveToMainPage(view: WebView) {
        val activity = MGReViewUtils.getActivity(view)
        if (MemberRegistrationSourceIdentifier.transitFromAccountConnectionActivity()) {
            // AccountConnectionActivityから来た場合は結果を返して閉じる
            activity?.setResult(Activity.RESULT_OK, Intent())
        } else {
            val intent = MyApplication.getInstance().activityLocator.mainActivityIntent
            // Starting the main activity in a fresh, cleared task removes the registration screens
            // from the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The location-permission-first flag is set only when both resource switches are on
            // and the plan is not the entry plan.
            if (ResourceUtils.getBoolean(R.bool.display_location_permission_dialog_first)
                && ResourceUtils.getBoolean(R.bool.enable_in_store_mode)
                && !MGRePlanType.getPlanType().isEntry()
            ) {
                MainActivity.setShowLocationDialogFirst(intent)
            }
            activity?.startActivity(intent)
        }
        activity?.finish()
    }

    /**
     * Credential errors trigger an alert followed by logout and restart; unavailable-service or
     * missing-token errors show an alert with no follow-up; other API errors are silently dropped;
     * non-API errors become a snackbar.
     */
    private fun handleError(view: View, error: MGReError) {
        val message = MGReErrorUtil.getErrorMessage(error)
        val activity = MGReViewUtils.getActivity(view) as? FragmentActivity
        when (error) {
            is MGReAPIError -> {
                when (error.id) {
                    MGReAPIErrorCase.INVALID_BEARER_TOKEN,
                    MGReAPIErrorCase.INVALID_ACCOUNT,
                    MGReAPIErrorCase.INCORRECT_ACCOUNT_STATUS,
                    MGReAPIErrorCase.DIFFERENT_ACCOUNT -> {
                        // 認証情報が利用できないため、ログアウトしてアプリを再起動する
                        MGReLogger.w(error)
                        showAlert(activity, error) {
                            restartApplication(activity)
                        }
                    }

                    MGReAPIErrorCase.EMPTY_BEARER_TOKEN,
                    MGReAPIErrorCase.SERVICE_TEMPORARILY_UNAVAILABLE,
                    -> {
                        MGReLogger.w(error)
                        showAlert(activity, error) {}
                    }

                    else -> {
                        // それ以外のAPIエラーでは何もしない
                    }
                }
            }

            else -> {
                showSnackbar(message)
            }
        }
    }

    private fun showAlert(activity: FragmentActivity?, error: MGReError, block: () -> Unit) {
        // With no activity to host the dialog, the follow-up action runs at once without any
        // message being shown, so a restart can happen silently.
        if (activity == null) {
            block()
            return
        }
        val message = MGReErrorUtil.getErrorMessage(error)
        val dialog = AlertDialogFragment.newInstance(message)
            .setDialogListener(object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    block()
                }

                // Dismissing with the negative button skips the follow-up action entirely.
                override fun onNegativeButtonClick() {}
            })
        // commitNow adds the dialog synchronously rather than queueing the transaction.
        activity.supportFragmentManager.beginTransaction().add(dialog, null).commitNow()
    }

    private fun showSnackbar(message: String) {
        // Uses the application's current activity rather than the WebView's, and shows nothing if
        // it is absent, destroyed, or lacks a coordinator_layout view.
        val activity = MyApplication.getInstance().currentActivity
        if (activity != null && activity.isDestroyed.not()) {
            activity.findViewById<View>(R.id.coordinator_layout)?.let { SnackbarManager.getInstance().show(it, message) }
        }
    }

    private fun restartApplication(activity: FragmentActivity?) {
        // Logout happens before navigation so the starting activity sees a signed-out state.
        AccountManager.getInstance().onLogout()
        val intent = MGReBaseApplication.getInstance().activityLocator.startingActivityIntent
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity?.finish()
        activity?.startActivity(intent)
    }

    /**
     * Header names sent by getSsoList; HTTP treats header names case-insensitively, so the
     * capitalized X-Authorization behaves like the others.
     */
    companion object {
        private const val X_OS = "x-os"
        private const val X_OS_VERSION = "x-os-version"
        private const val X_TERM_NAME = "x-term-name"
        private const val X_APP_VERSION = "x-app-version"
        private const val X_API_KEY = "x-api-key"
        private const val X_AUTHORIZATION_HEADER = "X-Authorization"
        private const val X_MGRE_VERSION = "x-mgre-version"
        private const val X_MGRE_FACE_TOKEN = "x-mgre-face-token"
    }
}
