/*
 * Routes an in-app URI whose host matches the app_host_version string to VersionActivity. get()
 * lazily creates one shared instance. onTargetUri checks the host and then launches the activity
 * from the listener's activity, while getTargetDetailIntent supplies no intent. The header title
 * shown is whatever SideMenuDataUtils returns, or the default version title when that is null.
 */
package jp.tallevel.version

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

/**
 * バージョン情報ページへ遷移するモジュール
 */
class VersionModule : UriModelListener {

    companion object {
        private var instance: VersionModule? = null

        /**
         * Same double-checked creation as the other modules: the inner test inside the lock
         * prevents a second instance.
         */
        fun get(): VersionModule {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance =
                            VersionModule()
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
    override fun getTargetUriId(): Int = R.string.app_host_version

    /**
     * リストナーにターゲットIdに関する処理をし、命令させたいときに呼ばれます。
     *
     * @param uriPageMoveListener URIページ遷移処理をハンドリングするリスナー
     * @param hostName            遷移元で指定された URI のホスト部分
     * @param uri                 処理に必要になるURI
     * @return この処理が、hostにマッチしてイベント処理が行われたらtrueを返す
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // A null or different host declines immediately with false and no side effects; the uri
        // argument is never read.
        if (ResourceUtils.getString(targetUriId) != hostName) return false
        uriPageMoveListener?.activity?.let {
            // If the side menu's title is null, VersionActivity falls back to its version_title
            // string.
            val intent = VersionActivity.createIntent(SideMenuDataUtils.getVersionHeaderTitle())
            it.startActivity(intent)
            return true
        } ?: run {
            // Reached when either the listener or its activity is null; the matched host is then
            // reported as unhandled.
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
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        // Returning null means this module offers callers no intent; within this module,
        // navigation happens only through onTargetUri.
        return null
    }
}
