/*
 * Routes an in-app URI whose host matches the app_host_app_settings string to the system's
 * application-details settings screen for this app. get() lazily creates one shared instance.
 * onTargetUri first compares the host and then needs the listener's activity to launch the
 * settings intent. getTargetDetailIntent returns null, so this module gives callers no intent of
 * their own and the launch happens inside onTargetUri.
 */
package jp.tallevel.system

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * Appの設定へと移動するモジュール
 */
class AppSettingsModule : UriModelListener {

    companion object {
        private var instance: AppSettingsModule? = null

        /**
         * Double-checked creation: the outer null test skips the lock once the instance exists,
         * and the inner test stops two threads that both saw null from each creating an instance.
         */
        fun get(): AppSettingsModule {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance =
                            AppSettingsModule()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * ターゲットとなるURIのIDを返却します。
     *
     * @return このモジュールのターゲットIDとなるURIのリソースID
     */
    override fun getTargetUriId(): Int = R.string.app_host_app_settings

    /**
     * リストナーにターゲットIdに関する処理をし、命令させたいときに呼ばれます。
     *
     * @param uriPageMoveListener URIページ遷移処理をハンドリングするリスナー
     * @param hostName            遷移元で指定された URI のホスト部分
     * @param uri                 処理に必要になるURI
     * @return この処理が、hostにマッチしてイベント処理が行われたらtrueを返す
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // A null or different host returns false at once, without logging or launching anything;
        // the uri argument is never read.
        if (ResourceUtils.getString(targetUriId) != hostName) return false
        MGReLogger.d("onTargetUri: ${this.javaClass.name}")

        // Both the listener and its activity must be non-null; if either is missing, the run
        // branch logs a warning and reports false even though the host matched.
        uriPageMoveListener?.activity?.let {
            // The package: URI built from the activity's own package name makes the settings
            // screen open on this app's details.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${it.packageName}")
            )
            it.startActivity(intent)
            // This return leaves onTargetUri directly, so the run branch executes only when let
            // was skipped.
            return true
        } ?: run {
            MGReLogger.w("activity is null")
            return false
        }
    }

    /**
     * 本モジュールが表すページへ遷移するための Intent に必要な情報を付与して返却します。
     *
     * @param activity  遷移元 Activity
     * @param hostName  遷移元で指定された URI のホスト部分
     * @param detailId  前画面の抽出結果（ない場合もあり）
     * @return 遷移先への Intent
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? = null
}
