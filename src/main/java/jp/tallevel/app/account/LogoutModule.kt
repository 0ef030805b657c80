/*
 * Drives logout from a yes/no dialog whose positive button calls the logout API while a progress
 * indicator shows. On success, AccountManager.onLogout runs and the walkthrough screen starts. On
 * failure, the API message appears in an OK-only alert. The nested listener calls back into this
 * lazily created singleton.
 */
package jp.tallevel.app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.tallevel.app.R
import jp.tallevel.app.manager.LogoutApiManager
import jp.tallevel.core.MGReAppModule
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.util.MGReViewUtils

class LogoutModule : MGReAppModule {
    companion object {
        private var instance: LogoutModule? = null

        /**
         * The outer null test skips locking once an instance exists. The inner test stops two
         * threads that both passed it from creating two modules.
         */
        fun getInstance(): LogoutModule {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = LogoutModule()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * ログアウトボタン押した時
     *
     * @param context 差分を吸収する
     */
    fun logout(context: Context) {
        // With a non-Activity context, activity is null, so the listener gets no progress owner
        // and falls back to context.
        val activity: Activity? = if (context is Activity) context else null

        val alertDialogFragment = AlertDialogFragment.newInstance(
            "",
            "ログアウトしますか",
            "はい",
            "いいえ"
        )
        // progress is the activity only when it implements CommonViewFeatureInterface; otherwise
        // progress calls are skipped.
        alertDialogFragment.setDialogListener(LogoutDialogListener(activity as? CommonViewFeatureInterface, activity, this, context))
        alertDialogFragment.show((activity as FragmentActivity).supportFragmentManager, null)
    }

    /**
     * ログアウト後、
     *
     *
     * アプリ仕様に応じてアプリ立ち上がり時の画面に画面遷移させる。
     * デフォルトは walkthrough 画面
     *
     * @param context 差分を吸収する
     */
    internal fun showFirstPage(context: Context) {
        val activity: Activity? = if (context is Activity) context else null

        val intent =
            MGReBaseApplication.getInstance().activityLocator.walkThroughIntent
        // Assigning flags replaces any flags already on the locator's intent with CLEAR_TOP alone.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        if (activity != null) {
            // The current screen is finished before the start call, so it is not left behind the
            // first page.
            activity.finish()
        }

        context.startActivity(intent)
    }

    /**
     * エラーアラートを出す
     */
    private fun showErrorAlert(context: Context?, errorMessage: String?) {
        // If no fragment manager can be resolved from the context, the error is dropped silently.
        val fm =
            MGReViewUtils.getFragmentManager(context) ?: return
        val alertDialogFragment = AlertDialogFragment.newInstance(
            "",
            errorMessage,
            ResourceUtils.getString(R.string.dialog_ok),
            null,
            ErrorAlertDialogListener()
        )
        alertDialogFragment.showDialog(fm, null)
    }

    /**
     * 「はい」で logout API を呼び、成功したらアカウント情報を消して最初の画面へ戻す。
     * 失敗したらエラーアラートを出す。
     */
    class LogoutDialogListener(
        private val progress: CommonViewFeatureInterface?,
        private val activity: Activity?,
        private val module: LogoutModule,
        private val context: Context
    ) : AlertDialogFragment.DialogListener {
        override fun onPositiveButtonClick() {
            // Both callbacks hide the indicator first, so it is cleared on either outcome.
            progress?.showProgress(true)
            LogoutApiManager.logout(object : LogoutApiManager.Callback {
                override fun onSuccess() {
                    progress?.showProgress(false)
                    AccountManager.getInstance().onLogout()
                    module.showFirstPage(activity ?: context)
                }

                override fun onFail(errorMessage: String) {
                    progress?.showProgress(false)
                    module.showErrorAlert(activity ?: context, errorMessage)
                }
            })
        }
    }

    /**
     * エラーアラートは閉じるだけ
     */
    class ErrorAlertDialogListener : AlertDialogFragment.DialogListener
}
