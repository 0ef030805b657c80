/*
 * Sets the user and detected-store analytics dimensions on the inherited GAManager.
 * setDimensionsIfNeeded runs only for an authorized account that has no user-id dimension yet. It
 * reads the stored user code and token and passes them to setCustomDimensionCode, which sets the
 * user code, starts a new session with dimensions cleared if a user dimension already exists, and
 * then records the code. The last detected store is kept in a companion field shared by all
 * instances, so a store change starts a session that keeps dimensions.
 */
package jp.tallevel.core.manager.ga

import jp.co.brimetec.engagementanalytics.Ext
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.StoreLocationWithDistance

class AdvancedGAManager : GAManager(), ApiReceiver {

    override var loading: Boolean = false

    companion object {
        /**
         * Null until the first store is detected, so the first detection starts no new session.
         */
        private var currentStoreCode: String? = null
    }

    /**
     * これを呼び出すと 必要があれば、ga上のユーザーdimensionをセットする
     * @return true -> 新しく設定された, false -> dimensionが設定されていなかった
     */
    fun setDimensionsIfNeeded(): Boolean {
        if (!AccountManager.isAuthorized) return false
        if (hasCustomDimension(ResourceUtils.getInteger(R.integer.ga_custom_dimension_user_id))) return false

        // A missing user code or token becomes an empty string, and the call still proceeds and
        // returns true.
        val userCode = SharedPreferencesManager.getInstance().userCode ?: ""
        val token = SharedPreferencesManager.getInstance().token ?: ""

        setCustomDimensionCode(userCode, token)

        return true
    }

    fun setCustomDimensionCode(code: String, token: String) {
        setUserCode(code, token)

        // 既にユーザーdimensionがある場合は新しいセッションを開始する
        if (hasCustomDimension(ResourceUtils.getInteger(R.integer.ga_custom_dimension_user_id))) {
            startNewSession(true)
        }

        setCustomDimension(ResourceUtils.getInteger(R.integer.ga_custom_dimension_user_id), code)
    }

    fun setCustomDimensionDetectedStore(storeLocation: StoreLocationWithDistance) {
        if (currentStoreCode != storeLocation.storeCode) {
            // 店舗が変わった場合のみ新しいセッションを開始する
            if (currentStoreCode != null) startNewSession(false)
            currentStoreCode = storeLocation.storeCode
        }
        // The dimension, extra value and in-store event are sent on every call, even when the
        // store has not changed.
        setOneTimeCustomDimension(ResourceUtils.getInteger(R.integer.ga_custom_dimension_detected_store), storeLocation.storeCode)
        setExtraValue(Ext.Type.EXT1, storeLocation.storeCode)
        sendInStoreEvent(storeLocation.storeCode)
    }
}
