/*
 * Persists the results of login, custom authentication, join, authenticate, provision and attach
 * calls into AccountManager. Each extension first calls the core saveAccount(authorization,
 * account, appConfigurations) and returns false at once if that fails. The later steps then store
 * the original response, face token and SSO settings in prefs and send analytics events. The login
 * paths set prefs.isLoggedIn last, so it is raised only after every earlier step has run.
 * removeAccountForTenant clears the original response and face token again.
 */
package jp.tallevel.app.account

import android.webkit.CookieManager
import jp.tallevel.app.datamodel.Attach
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.CustomAuthenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.OriginalResponse
import jp.tallevel.app.datamodel.Provision
import jp.tallevel.app.datamodel.Sso
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.manager.FaceAccountManager
import jp.tallevel.app.sp.getOriginalResponse
import jp.tallevel.app.sp.setOriginalResponse
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.LoginResult
import jp.tallevel.webview.datamodel.ec.FutureShopSecret

/**
 * アプリ独自仕様の AccountManager のExtension
 *
 */

/**
 * ログイン成功時に通信で取得したアカウント関連のすべてのデータを保存する。
 *
 * @param login ログイン成功時に取得したデータ
 * @param loginResult ログインの成否
 * @return 保存が失敗した場合は false を返す
 */
fun AccountManager.saveAccount(login: Login, loginResult: LoginResult ): Boolean {
    // Read before the core save, so the promotion check below compares against the status held
    // before this login, not the one just written.
    val oldAccountStatus = prefs.accountStatus

    if (!saveAccount(login.authorization, login.account, login.appConfigurations)) {
        MGReLogger.w("saveAccount error")
        return false
    }

    if (!saveLoginResult(loginResult)) {
        MGReLogger.w("saveLoginResult error")
        return false
    }

    // Reached only after both saves succeed; a failed save returns before the WebView cookies are
    // touched.
    CookieManager.getInstance().removeAllCookies(null)

    prefs.setOriginalResponse(login.originalResponse)

    FaceAccountManager.saveToken(login.faceResponse)

    prefs.setSsoSettings(login.sso.map { it: Sso -> it.toMGReSso() })

    // Send Login Analytics
    advancedGaManager.sendLoginEvent()

    if (login.newUser) {
        advancedGaManager.sendNewUserEvent()
    }

    // 昇格チェック
    val nextAccountStatus = login.account.status
    // Example: with no stored status (old null), no event is sent even if the new status is
    // regular. With an old status that differs from a regular new one, the event is sent. With an
    // unchanged status, nothing is sent.
    if (oldAccountStatus != null && (oldAccountStatus != nextAccountStatus && nextAccountStatus.isRegular)) {
        advancedGaManager.sendPromotedEvent()
    }

    prefs.isLoggedIn = true

    return true
}

fun AccountManager.customSaveAccount(ret: CustomAuthenticate ): Boolean {
    val oldAccountStatus = prefs.accountStatus

    if (!saveAccount(ret.authorization, ret.account, ret.appConfigurations)) {
        MGReLogger.w("saveAccount error")
        return false
    }
    // Unlike the Login overload, no LoginResult is saved here; instead clearOnStatusChanged runs
    // before the event task manager's isLoggedIn is set.
    eventTaskManager.clearOnStatusChanged()
    eventTaskManager.isLoggedIn = true

    CookieManager.getInstance().removeAllCookies(null)

    prefs.setOriginalResponse(ret.originalResponse)

    FaceAccountManager.saveToken(ret.faceResponse)

    prefs.setSsoSettings(ret.sso.map { it: Sso -> it.toMGReSso() })

    // Send Login Analytics
    advancedGaManager.sendLoginEvent()

    if (ret.newUser) {
        advancedGaManager.sendNewUserEvent()
    }

    // 昇格チェック
    val nextAccountStatus = ret.account.status
    if (oldAccountStatus != null && (oldAccountStatus != nextAccountStatus && nextAccountStatus.isRegular)) {
        advancedGaManager.sendPromotedEvent()
    }

    prefs.isLoggedIn = true

    // Posts REGULAR whatever ret.account.status actually holds.
    RxEventBus.post(AccountStatusChangeEvent(AccountStatus.REGULAR))

    return true
}

fun AccountManager.saveAccount(join: Join): Boolean {
    if (!saveAccount(join.authorization, join.account, join.appConfigurations)) {
        return false
    }

    // Every successful join sends the new-user event, with no newUser check.
    advancedGaManager.sendNewUserEvent()

    return true
}

fun AccountManager.saveAccount(authenticate: Authenticate): Boolean {
    if (!saveAccount(authenticate.authorization, authenticate.account, authenticate.appConfigurations)) {
        return false
    }

    prefs.setOriginalResponse(authenticate.originalResponse)

    // sso is nullable here, so null goes straight to setSsoSettings, whereas the Login paths
    // always pass a list.
    prefs.setSsoSettings(authenticate.sso?.map { it.toMGReSso() })

    if (authenticate.newUser) {
        advancedGaManager.sendNewUserEvent()
    }

    return true
}


fun AccountManager.saveAccount(provision: Provision): Boolean {
    if (!saveAccount(provision.authorization, provision.account, provision.appConfigurations)) {
        return false
    }

    prefs.setOriginalResponse(provision.originalResponse)

    FaceAccountManager.saveToken(provision.faceResponse)

    prefs.setSsoSettings(provision.sso?.map { it.toMGReSso() })

    if (provision.newUser) {
        advancedGaManager.sendNewUserEvent()
    }

    return true
}


/**
 * ユーザーデータ設定
 * @param attach 登録・ログイン成功時に取得したデータレスポンス
 * @return 設定が失敗した場合は false を返す
 */
fun AccountManager.saveAccount(attach: Attach): Boolean {
    if (!saveAccount(attach.authorization, attach.account, attach.appConfigurations)) {
        return false
    }

    // Attach stores no original response, face token or SSO settings; it only sends the login
    // event.
    advancedGaManager.sendLoginEvent()

    return true
}

fun AccountManager.saveFutureShopSecret(futureShopSecret: FutureShopSecret?): Boolean {
    // Success is judged by reading the value back and comparing it with equals; a null secret that
    // reads back as null returns true.
    prefs.futureShopSecret = futureShopSecret
    if (prefs.futureShopSecret != futureShopSecret) {
        return false
    }
    return true
}

val AccountManager.customerInfo: OriginalResponse.Customer?
    get() = prefs.getOriginalResponse()?.customer

fun AccountManager.removeAccountForTenant() {
    prefs.setOriginalResponse(null)

    FaceAccountManager.removeToken()
}

/**
 * Always null, and AccountManagerOnTenantImpl passes this on as the custom Firebase user id.
 */
fun AccountManager.getFirebaseCustomUserIdForTenant(): String? {
    // 取得できない場合は null を返却してください
    return null
}
