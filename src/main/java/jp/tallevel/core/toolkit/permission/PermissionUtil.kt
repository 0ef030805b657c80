/*
 * Answers whether location, arbitrary permissions and notifications are currently allowed, reading
 * live state from the application context on every call instead of caching it. One shared instance
 * is created lazily by getInstance, and the companion's functions and properties forward to it, so
 * callers need no reference. Fine location counts as allowed only when both the fine and the
 * coarse grants are present. The instance also holds requestPermissionFailed, a three-state flag
 * that any caller may read or set.
 */
package jp.tallevel.core.toolkit.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import jp.tallevel.core.MGReBaseApplication

/**
 * アプリの権限状態に関する処理をまとめたクラス
 * TODO 他の権限も必要に応じて追加していく
 */
class PermissionUtil private constructor(private val context: Context = MGReBaseApplication.appContext) {

    /**
     * 位置情報アクセスが許可されているかどうか
     */
    val isLocationServiceEnabled: Boolean
        get() = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * 高精度位置情報が許可されているかどうか
     */
    val isFineLocationServiceEnabled: Boolean
        get() = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            isLocationServiceEnabled

    /**
     * Renamed for the JVM because the property getter above already compiles to
     * isFineLocationServiceEnabled(), and the two signatures would otherwise clash.
     */
    @JvmName("fineLocationServiceEnabled")
    fun isFineLocationServiceEnabled(): Boolean = isFineLocationServiceEnabled

    /**
     * 指定したパーミッションが許可されているかどうか
     */
    fun isPermissionEnabled(permission: String): Boolean =
        ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * 通知が許可されているかどうか
     */
    fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()


    /**
     * パーミッションのリクエストに失敗したかどうかのフラグ
     * true: リクエスト失敗済み, false: リクエスト成功済み, null: パーミッションリクエストしてない
     */
    var requestPermissionFailed: Boolean? = null

    companion object {

        private var _instance: PermissionUtil? = null

        fun getInstance(): PermissionUtil {
            // Creates the instance on the first call; later calls return the stored one.
            if (_instance == null) {
                synchronized(this) {
                    _instance = PermissionUtil()
                }
            }

            return _instance!!
        }

        /**
         * Renamed because this property's getter would otherwise compile to getInstance() and
         * clash with the function above.
         */
        @get:JvmName("instanceValue")
        val instance: PermissionUtil
            get() = getInstance()

        val areNotificationsEnabled: Boolean
            get() = getInstance().areNotificationsEnabled()

        /**
         * 位置情報アクセスが許可されているかどうか
         */
        fun isLocationServiceEnabled(): Boolean {
            return getInstance().isLocationServiceEnabled
        }

        /**
         * 高精度位置情報が許可されているかどうか
         */
        fun isFineLocationServiceEnabled(): Boolean {
            return getInstance().isFineLocationServiceEnabled
        }

        fun isPermissionEnabled(permission: String): Boolean = getInstance().isPermissionEnabled(permission)
    }

}
