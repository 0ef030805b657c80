/*
 * Validates point-merge input and sends the merge request. onClickMerge collects the labels of
 * blank fields into one alert; otherwise merge shows progress and subscribes MergeObserver to the
 * API call on the io scheduler, observed on the main thread. registerDeviceToken closes the flow:
 * progress is hidden and the view is told of completion once token registration reports
 * onComplete.
 */
package jp.tallevel.app.account.pointmerge

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.R
import jp.tallevel.app.api.repository.PointMergeApi
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

/**
 * Schedulers and service default to the app-wide providers; passing other instances swaps them
 * out.
 */
class PointMergePresenter(override val view: PointMergeContract.View, private val schedulers: SchedulerProviderInterface = SchedulerProvider, private val pointMergeService: PointMergeApi = ApiServiceFactory.createServiceFor(PointMergeApi::class.java)) : PointMergeContract.Presenter {

    override var loading: Boolean = false
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onClickMerge(cardNo: String, pin: String) {
        val errors = ArrayList<String>()
        if (cardNo.isBlank()) {
            errors.add(ResourceUtils.getString(R.string.point_merge_card_label))
        }
        if (pin.isBlank()) {
            errors.add(ResourceUtils.getString(R.string.point_merge_pin_label))
        }
        if (errors.isNotEmpty()) {
            // Example: with both fields blank the message is the card label, then "と", then the
            // PIN label, then the missing-field suffix; with one blank field it is just that label
            // plus the suffix.
            val message = errors.joinToString("と") + ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix)
            view.showAlert(message)
            return
        }
        merge(cardNo, pin)
    }

    internal fun merge(cardNo: String, pin: String) {
        // No request is sent and progress is left unchanged whenever loading is true.
        if (loading) {
            return
        }
        view.showProgress(true)
        val parameters = PointMergeApi.Parameters(cardNo, pin)
        pointMergeService
            .merge(parameters = parameters)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(MergeObserver(this, cardNo, pin))
    }

    // デバイストークン送信
    internal fun registerDeviceToken() {
        // The view hides progress and hears of completion only from this listener's onComplete.
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {

            override fun onComplete() {
                view.showProgress(false)
                view.onPointMergeCompleted()
            }
        }).registerDeviceToken()
    }
}
