/*
 * Tracks the signed-in user's account on top of the shared preferences store and keeps analytics,
 * event tasks, cookies, caches and other singletons in step when an account is saved or removed.
 * The status checks (authorized, logged in, guest, provisional, regular) read the stored token and
 * account status on every call. currentAuthAccount is a separate in-memory copy, and the promotion
 * check compares it against the stored status. A login passes through the three-argument
 * saveAccount, which writes and reads back each value, and then through the result, cookie and
 * analytics steps. onLogout lets a tenant hook take over before the default cleanup, and the
 * companion forwards static calls to one lazily created instance.
 */
package jp.tallevel.core.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import jp.tallevel.api.repository.tenant.LoginBaseApi
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.event.LogoutEvent
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.logoutPostEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.core.Auth
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.ga.AdvancedGAManager
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.LoginResult
import jp.tallevel.datamodel.shared.AuthenticateBase
import jp.tallevel.datamodel.shared.LoginBase
import jp.tallevel.staffstart.ui.search.StaffStartSearchState
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.FutureShopUtils
import kotlin.io.deleteRecursively

@Suppress("MemberVisibilityCanBePrivate")
open class AccountManager(
    val context: Context = MGReBaseApplication.appContext,
    val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    val advancedGaManager: AdvancedGAManager = MGReBaseApplication.getInstance().advancedGaManager,
    val staffStartSearchState: StaffStartSearchState = StaffStartSearchState.instance,
    val couponViewModel: CouponViewModel = CouponViewModel.getInstance(),
    val eventTaskManager: MGReEventTaskManager = MGReEventTaskManager,
    val cookieManager: CookieManager = CookieManager.getInstance(),
    val firebaseMessagingUtil: FirebaseMessagingUtil = FirebaseMessagingUtil,
    val accountManagerOnTenant: AccountManagerOnTenant? = MGReBaseApplication.getInstance().tenantApiLocator.getAccountManagerOnTenant(),
    val appConfigurationManager: AppConfigurationsManager = AppConfigurationsManager,
    val synchronizeHelper: SynchronizeHelper = SynchronizeHelper.get()
) {

    /**
     * Set from the stored account at construction. updateCurrentAuthAccount and the three-argument
     * saveAccount replace it, and removeAccount nulls it. saveAuthAccount writes only the stored
     * account and leaves this copy as it is.
     */
    private var currentAuthAccount: AuthAccount? = prefs.userAccount

    /**
     * Changes only the in-memory copy; stored status stays as it was, which is what lets
     * isPromoted see a difference.
     */
    fun updateCurrentAuthAccount(account: Account) {
        this.currentAuthAccount = account.account
    }

    val isAuthorized: Boolean
        get() {
            val accessToken = prefs.getToken()
            // A null token and an empty token both count as not authorized.
            return accessToken != null && accessToken.isNotEmpty()
        }

    val isLoggedIn: Boolean
        get() {
            // The auth type from Auth decides the rule. Auto-code is never logged in.
            // Guest-regular counts anything not guest, so a missing status counts as logged in.
            // Provisional-regular counts only regular. Any other type returns false.
            if (Auth.isAutoCodeType()) {
                return false
            } else if (Auth.isGuestRegularType()) {
                return !this.isGuest
            } else if (Auth.isProvisionalRegularType()) {
                return this.isRegular
            }
            return false
        }

    /**
     * A missing status reads as false here and in the two checks below, so all three can be false
     * at once.
     */
    val isGuest: Boolean
        get() = prefs.getAccountStatus()?.isGuest ?: false

    val isProvisonal: Boolean
        get() = prefs.getAccountStatus()?.isProvisional ?: false

    val isRegular: Boolean
        get() = prefs.getAccountStatus()?.isRegular ?: false

    val isMigrated: Boolean
        get() = prefs.isAuthTypeMigrated

    fun setMigrated(flag: Boolean = true) {
        prefs.isAuthTypeMigrated = flag
    }

    fun getMigrationVersion(): Int? {
        return prefs.getMigrationVersion()
    }

    fun setMigrationVersion(value: Int?) {
        prefs.setMigrationVersion(value)
    }

    fun hasPreLoginAuthAccount(): Boolean {
        return prefs.preLoginAuthAccount != null;
    }

    fun saveOldUserInfo(removeCurrentInfo: Boolean = false) {
        // Current info is copied to the old store first, so removing it afterwards does not lose
        // it.
        prefs.saveOldUserInfo()

        if (removeCurrentInfo) {
            // _old 保存後、現ユーザーデータを削除しているので保存時にログインしていたとしても、未ログインセッションへの切替となる
            prefs.removeUserInfo(false)
        }
    }

    fun getOldUserAccount(): AuthAccount? {
        return prefs.oldUserAccount
    }

    fun getOldUserAuthorization(): Authorization? {
        return prefs.oldUserAuthorization
    }

    fun saveAuthAccount(authAccount: AuthAccount?) {
        // Writes only when the account differs, so an equal account skips the pre-login save and
        // the analytics update. The custom dimension is set only when a token exists; a null
        // account or code sends "".
        if (prefs.userAccount != authAccount) {
            prefs.userAccount = authAccount
            savePreLoginAccount()
            val token = prefs.getToken()
            if (token != null) {
                advancedGaManager.setCustomDimensionCode(authAccount?.code ?: "", token)
            }
        }
    }

    fun savePreLoginAccount() {
        // The pre-login account is captured only while the stored status is not regular.
        if (!isRegular) {
            prefs.preLoginAuthAccount = prefs.userAccount
        }
    }

    /**
     * Writes, then reads back; returns false when the stored value does not equal the argument.
     */
    open fun saveFutureShopSecret(futureShopSecret: FutureShopSecret?): Boolean {
        prefs.futureShopSecret = futureShopSecret
        if (prefs.futureShopSecret != futureShopSecret) {
            return false
        }

        return true
    }

    fun restartApplication(activity: Activity?) {
        // With a null activity nothing happens, not even clearing user info.
        if (activity == null) {
            return
        }
        prefs.removeUserInfo()
        advancedGaManager.clearUserCode()
        advancedGaManager.startNewSession(true)
        val intent: Intent = MGReBaseApplication.getInstance().activityLocator.getStartingActivityIntent()
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.finish()
        activity.startActivity(intent)
    }

    /**
     * Each of the three values is written and read back in turn. The first mismatch returns false,
     * but earlier steps stay applied: if the account readback fails, the authorization is already
     * stored and the member card data is already cleared.
     */
    fun saveAccount(authorization: Authorization, account: AuthAccount, appConfigurations: AppConfigurations): Boolean {

        prefs.userAuthorization = authorization
        if (prefs.userAuthorization != authorization) {
            return false
        }

        prefs.membersCard = null
        prefs.membersCardImage = null
        prefs.memberCardImageBase64 = null

        // Information timestamp goes to -1 and old user info is dropped along with the previous
        // member card data.
        prefs.setInformationLastUpdatedAt(-1)
        prefs.clearOldUserInfo()

        prefs.userAccount = account
        if (prefs.userAccount != account) {
            return false
        }

        prefs.appConfigurations = appConfigurations
        if (prefs.appConfigurations != appConfigurations) {
            return false
        }

        // In-memory copy changes only after all three stored writes match.
        currentAuthAccount = account

        // These side effects run only on success: pre-login capture, sync completion, event task
        // flags, staff search reset, a bottom tab layout fetch and the analytics dimension with
        // the new access token.
        savePreLoginAccount()
        synchronizeHelper.completed()
        eventTaskManager.clearOnStatusChanged()
        eventTaskManager.isRegisterCompleted = true
        staffStartSearchState.resetSearchState()
        CassetteLayoutRepository.syncFetchBottomTabLayouts(true)
        advancedGaManager.setCustomDimensionCode(account.code ?: "", authorization.accessToken)
        return true
    }

    fun saveLoginResult(loginResult: LoginResult): Boolean {
        // Event task flags are set before the secret write, so they stay set even when this
        // returns false. With FutureShop SSO off, it always returns true.
        eventTaskManager.clearOnStatusChanged()
        eventTaskManager.isLoggedIn = true
        if (FutureShopUtils.useFutureShopSso) {
            val secret = FutureShopSecret(loginResult.loginParam.loginId, loginResult.loginParam.password)
            prefs.futureShopSecret = secret
            if (prefs.futureShopSecret != secret) {
                return false
            }
        }
        return true
    }

    fun saveAccount(loginBase: LoginBase, param: LoginBaseApi.LoginParameters?): Boolean {
        // Status is read before saving so the promotion check compares against the pre-login
        // value. Example: old status guest and new status regular sends the promoted event; a null
        // old status (first login) sends none, even for a regular account.
        val oldStatus = prefs.getAccountStatus()
        if (!saveAccount(loginBase.authorization, loginBase.account, loginBase.appConfigurations)) {
            MGReLogger.w("saveAccount error")
            return false
        }
        if (!saveLoginResult(loginBase.toLoginResult(param))) {
            MGReLogger.w("saveLoginResult error")
            return false
        }
        // Clears all cookies with a null callback, so completion is not observed.
        CookieManager.getInstance().removeAllCookies(null)
        prefs.setOriginalResponseBase(loginBase.originalResponse)
        prefs.ssoSettings = loginBase.sso.map { it.toMGReSso() }
        advancedGaManager.sendLoginEvent()
        if (loginBase.newUser) {
            advancedGaManager.sendNewUserEvent()
        }
        val newStatus = loginBase.account.status
        if (oldStatus != null && oldStatus != newStatus && newStatus.isRegular) {
            advancedGaManager.sendPromotedEvent()
        }
        prefs.setLoggedIn(true)
        // Always posts REGULAR, whatever newStatus is.
        RxEventBus.post(AccountStatusChangeEvent(AccountStatus.REGULAR))
        return true
    }

    /**
     * Unlike the LoginBase overload, this skips saveLoginResult, cookie clearing, the login event
     * and setLoggedIn. A null sso list stores null settings.
     */
    fun saveAccount(authenticateBase: AuthenticateBase): Boolean {
        if (!saveAccount(authenticateBase.authorization, authenticateBase.account, authenticateBase.appConfigurations)) {
            return false
        }
        prefs.setOriginalResponseBase(authenticateBase.originalResponse);
        prefs.ssoSettings = authenticateBase.sso?.map { it.toMGReSso() }
        if (authenticateBase.newUser) {
            advancedGaManager.sendNewUserEvent()
        }
        return true
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with isPromoted().
     */
    @get:JvmName("isPromotedValue")
    val isPromoted: Boolean
        get() = isPromoted()

    fun isPromoted(): Boolean {
        val authAccount = currentAuthAccount ?: return false
        // Example: stored status guest and in-memory status regular gives true. A null in-memory
        // account gives false.
        return (isGuest || isProvisonal) && authAccount.status.isRegular
    }

    fun removeAccount() {
        // Logout event is sent before user info is removed.
        advancedGaManager.sendLogoutEvent()
        prefs.removeUserInfo()
        staffStartSearchState.clear()
        couponViewModel.clear()
        currentAuthAccount = null
        advancedGaManager.clearUserCode()
        advancedGaManager.startNewSession(true)
    }

    fun onLogout() {
        // Logout event and logout tasks run before status-change tasks are cleared and before any
        // data is removed.
        RxEventBus.post(LogoutEvent())
        eventTaskManager.execute(context, MGReEventCase.logoutPostEvent)
        eventTaskManager.clearOnStatusChanged()
        // テナント独自の処理を呼び出す
        if (accountManagerOnTenant?.onRemoveAccount() == true) {
            return
        }
        // default
        removeAccount()
        cookieManager.removeAllCookies { b -> MGReLogger.d("finish: removeAllCookies") }
        cookieManager.removeSessionCookies { b -> MGReLogger.d("finish: removeSessionCookies") }
        firebaseMessagingUtil.deleteAll()
        firebaseMessagingUtil.cancelAll(context)
        // Deletes the cache directory itself along with its contents; the Boolean result is
        // ignored.
        context.cacheDir.deleteRecursively()
        appConfigurationManager.prefetchIfNeeded()
    }

    /**
     * Both methods have defaults, so a tenant overrides only what it needs; the instance comes
     * from tenantApiLocator and may be null.
     */
    interface AccountManagerOnTenant {
        /**
         * 独自アカウント情報の削除を行う
         *
         * @return デフォルトの削除処理を行わない場合はtrue
         */
        fun onRemoveAccount(): Boolean {
            return false
        }

        fun getCustomFirebaseUserId(): String? {
            return null
        }
    }

    companion object {

        /**
         * Public and mutable; getInstance creates a default only while this is null.
         */
        var _instance: AccountManager? = null

        @JvmStatic
        fun getInstance(): AccountManager {
            if (_instance == null) {
                synchronized(this) {
                    if (_instance == null) {
                        _instance = AccountManager()
                    }
                }
            }
            return _instance!!
        }

        /**
         * Each JvmName pair lets a property and a same-named function coexist without a JVM
         * signature clash.
         */
        @get:JvmName("isAuthorizedValue")
        val isAuthorized
            get() = getInstance().isAuthorized

        fun isAuthorized(): Boolean = getInstance().isAuthorized

        @get:JvmName("isLoggedInValue")
        val isLoggedIn
            get() = getInstance().isLoggedIn

        fun isLoggedIn(): Boolean = getInstance().isLoggedIn

        val isGuest
            get() = getInstance().isGuest

        val isProvisonal
            get() = getInstance().isProvisonal

        @get:JvmName("isRegularValue")
        val isRegular
            get() = getInstance().isRegular

        fun isRegular(): Boolean = getInstance().isRegular

        val hasPreLoginAuthAccount
            get() = getInstance().hasPreLoginAuthAccount()

        val isMigrated
            get() = getInstance().isMigrated

        fun setMigrated(value: Boolean) {
            getInstance().setMigrated(value)
        }

        fun getMigrationVersion(): Int? {
            return getInstance().getMigrationVersion()
        }

        fun setMigrationVersion(value: Int?) {
            getInstance().setMigrationVersion(value)
        }

        fun saveOldUserInfo(removeCurrentInfo: Boolean = false) {
            getInstance().saveOldUserInfo(removeCurrentInfo)
        }

        fun getOldUserAccount(): AuthAccount? {
            return getInstance().getOldUserAccount()
        }

        fun getOldUserAuthorization(): Authorization? {
            return getInstance().getOldUserAuthorization()
        }

        fun saveAuthAccount(authAccount: AuthAccount?){
            getInstance().saveAuthAccount(authAccount)
        }

        /**
         * An existing pre-login account is never overwritten here; otherwise savePreLoginAccount
         * still writes only when the status is not regular.
         */
        fun savePreLoginAuthAccountIfNeeded() {
            if (hasPreLoginAuthAccount) {
                return
            }
            getInstance().savePreLoginAccount()
        }

        fun updateCurrentAuthAccount(account: Account) {
            getInstance().updateCurrentAuthAccount(account)
        }
    }
}
