/*
 * Reads FutureShop SSO settings from app resources and preferences each time they are accessed,
 * because every property is a computed getter with nothing cached. It builds the base URL from the
 * target domain and derives the registration and completion URIs from it. Both URIs return null
 * when SSO is off or building them fails. createListener returns a FutureShopWebViewListener over
 * a freshly built FutureShopSso, or null when SSO is disabled. accountManager is a var, so the
 * account source can be replaced.
 */
package jp.tallevel.webview.ec

import android.net.Uri
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.datamodel.ec.FutureShopSso

internal object FutureShopUtils {

    val useFutureShopSso: Boolean
        get() = ResourceUtils.getBoolean(R.bool.sso_future_shop_enable)

    val customJavaScript: String?
        get() {
            val js = ResourceUtils.getString(R.string.sso_future_shop_js_script)
            // An empty or whitespace-only script resource counts as absent and becomes null.
            return if (js.isBlank()) null else js
        }

    val isRedirectToRelativePath: Boolean
        get() = ResourceUtils.getBoolean(R.bool.sso_future_shop_redirect_to_relative_path)

    /**
     * The suffix resources are appended to this base directly, with no separator added.
     */
    val futureShopBaseUrl: String
        get() = "https://" + ResourceUtils.getString(R.string.future_shop_target_domain)

    val futureShopRegistrationUri: Uri?
        // SSOを使用しない場合は処理を行わない
        get() {
            // The SSO check comes first, so a QA build with SSO off still gets null.
            if (!useFutureShopSso) return null
            // qaビルドは遷移先を明示
            if (isDebugQaBuild) return Uri.parse(ResourceUtils.getString(R.string.registration_url))

            // Any exception thrown while building the URI is logged and yields null instead of
            // propagating.
            return try {
                Uri.parse(
                    futureShopBaseUrl + ResourceUtils.getString(R.string.future_shop_register_suffix_url)
                )
            } catch (e: Exception) {
                MGReLogger.w(e)
                null
            }
        }

    /**
     * Standalone mode requires both SSO to be enabled and an auto-code authentication type.
     */
    val isStandalone: Boolean
        get() = (useFutureShopSso && AuthenticationType.getAuthenticationType().isAutoCode())

    val futureShopRegistrationCompletedUri: Uri?
        get() {
            if (!useFutureShopSso) return null
            return try {
                Uri.parse(
                    futureShopBaseUrl + ResourceUtils.getString(R.string.future_shop_register_completed_suffix_url)
                )
            } catch (e: Exception) {
                MGReLogger.w(e)
                null
            }
        }

    /** sso.future shopがONならFutureShopListenerを返却する。OFFなら null を返却する  */
    fun createListener() = if (useFutureShopSso) {
        // Each call reads the shared-preferences secret and the current user account again,
        // through the futureShopSso getter.
        FutureShopWebViewListener(futureShopSso)
    } else {
        null
    }

    /**
     * The getter reads the accountManager var at call time, so a replaced manager takes effect
     * immediately.
     */
    private val futureShopSso: FutureShopSso
        get() = FutureShopSso(
            futureShopSecret = SharedPreferencesManager.instance.futureShopSecret,
            authKey = ResourceUtils.getString(R.string.future_shop_authkey),
            ssoLoginUrl = ResourceUtils.getString(R.string.future_shop_sso_login_url),
            targetDomain = ResourceUtils.getString(R.string.future_shop_target_domain),
            registerSuffixUrl = ResourceUtils.getString(R.string.future_shop_register_suffix_url),
            registerCompletedSuffixUrl = ResourceUtils.getString(R.string.future_shop_register_completed_suffix_url),
            userAccount = accountManager.prefs.userAccount
        )

    private val isDebugQaBuild: Boolean
        get() = ResourceUtils.getBoolean(R.bool.debug_qa_build)

    /**
     * Defaults to the AccountManager singleton.
     */
    var accountManager: AccountManager = AccountManager.getInstance()
}
