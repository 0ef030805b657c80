/*
 * Runs the restore flow. onClickRestore checks the view's model and either reports a validation
 * error or calls restore. restore sends the request on the io scheduler and handles the answer on
 * the main thread. A response with content is persisted by save, stored in view.restored and shown
 * as complete; missing content or a thrown error ends in showRestoreFailedError. The loading flag
 * is set in onSubscribe and cleared in both callbacks, and it drops repeated requests while one is
 * running.
 */
package jp.tallevel.app.ui.membership.restore

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.RestoreApi
import jp.tallevel.app.api.repository.RestoreApi.RestoreParameters
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Restore
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.ui.membership.restore.RestoreContract.Presenter
import jp.tallevel.app.ui.membership.restore.RestoreContract.View
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.ApiErrorReceiver

class RestorePresenter(override val view: View,
                       private val schedulers: SchedulerProviderInterface = SchedulerProvider,
                       private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
                       private val appConfigurationsManager: AppConfigurationsManager = AppConfigurationsManager
): Presenter {
    /**
     * The view doubles as the API error receiver for ApiSingleReceiver.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view
    override var loading = false
    private val service: RestoreApi = ApiServiceFactory.createServiceFor(RestoreApi::class.java)

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // The fragment reloads restored after recreation, so a finished restore shows its dialog
        // again on each start until the activity finishes.
        if (view.restored != null) {
            view.showRestored()
        }
    }
    override fun onClickRestore() {
        if (view.restore.isValid) {
            restore(view.restore.toParameters())
        } else {
            view.showValidationError()
        }
    }

    /**
     * The retry action is ignored, and the message is shown as a plain alert.
     */
    override fun showErrorMessage(message: String, retry: RetryAction?) {
        view.showAlert(message)
    }

    internal fun restore(parameters: RestoreParameters) {
        // Once a request has subscribed, further taps return here until onSuccess or onError
        // clears the flag.
        if (loading) {
            return
        }

        view.showProgress(true)
        service.restore(parameters)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : SingleObserver<ApiResponse<Restore>> {
                    override fun onSubscribe(d: Disposable) {
                        loading = true
                    }

                    override fun onSuccess(response: ApiResponse<Restore>) {
                        loading = false
                        view.showProgress(false)
                        // A response without content counts as a failure and shows its result
                        // message, or an empty string when that is null.
                        val result = response.content ?: run {
                            view.showRestoreFailedError(response.result.message ?: "")
                            return
                        }
                        // Credentials are saved before restored is set and the dialog is shown, so
                        // the OK button can only finish the activity after persistence.
                        save(result)
                        view.restored = result
                        view.showRestored()
                    }

                    override fun onError(e: Throwable) {
                        loading = false
                        view.showProgress(false)
                        view.showRestoreFailedError(e.message ?: "")
                    }
                })
    }

    /**
     * Writes authorization first, then the account, then the account-dependent configurations. It
     * then clears membersCard and refreshes the device token. Finally it passes the account code
     * (empty when null) and the new access token to analytics.
     */
    internal fun save(restore: Restore) {
        // 復元したAccessToken は、復元したアカウントのアクセストークンのため上書きする
        // 復元したaccount を保存するための処理
        prefs.userAuthorization = restore.authorization
        // 復元したAccount を保存する前に、UserAuthorizationをセット
        prefs.userAccount = restore.account
        // アカウント情報を受け取った後に、アカウントに依存するAppConfigurationsを手動できりかえる
        appConfigurationsManager.updateAppConfigurations(restore.appConfigurations)
        prefs.membersCard = null
        // refresh deviceToken with before update
        MGReBaseApplication.getInstance().updateDeviceToken()
        // gaを更新
        MGReBaseApplication.getInstance().advancedGaManager.setCustomDimensionCode(restore.account.code ?: "", restore.authorization.accessToken)
    }
}
