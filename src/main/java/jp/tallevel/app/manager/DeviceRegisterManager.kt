/*
 * Registers the device's push token and its notification and location permission states with the
 * device API. The call is skipped when these values equal the last successful registration held in
 * memory. register does its work on a new thread. update clears that cached value first, so the
 * next registration is sent even when nothing changed.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.DeviceApi
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.permission.PermissionUtil
import kotlin.concurrent.thread

/**
 * デバイス登録処理管理クラス。
 */
object DeviceRegisterManager : ApiReceiver {

    override var loading: Boolean = false
    private var service: DeviceApi? = null
    /**
     * Parameters of the last successful registration. Only the success callback sets it, and
     * clearing it to null makes the next comparison differ.
     */
    private var oldValue: DeviceApi.RegisterParameters? = null


    /**
     * デバイス登録処理を行う。
     */
    fun register() {
        // Does nothing while PopupManager is loading or the user is not authorized, and the call
        // is not retried later.
        if (!PopupManager.loading && AccountManager.isAuthorized()) {
            thread {
                service = ApiServiceFactory.createServiceFor(DeviceApi::class.java)
                // A failure while fetching the token becomes null, which getRegisterParameter then
                // sends as an empty string.
                val newValue = getRegisterParameter(runCatching { FirebaseMessagingUtil.getToken() }.getOrNull())
                if (newValue != oldValue) {
                    // 変更時のみ登録処理を行う
                    service!!.register(newValue).subscribe({ modifyMemoryCache(newValue) }, { })
                }
            }
        }
    }

    fun getRegisterParameter(token: String?): DeviceApi.RegisterParameters {
        return DeviceApi.RegisterParameters(
            token ?: "",
            PermissionUtil.areNotificationsEnabled,
            PermissionUtil.isLocationServiceEnabled()
        )
    }

    fun update () {
        clearMemoryCache()
        register()
    }

    /**
     * オンメモリに保持している前回登録時のデータをすべて削除する
     */
    fun clearMemoryCache() {
        modifyMemoryCache(null)
    }

    fun modifyMemoryCache(newValue: DeviceApi.RegisterParameters?) {
        oldValue = newValue
    }
}
