/*
 * Presenter for the detail screen. On start it binds views when the view already holds
 * Information, otherwise it fetches by id through InformationApi and feeds the result back to the
 * view. The fetch subscribes on the io scheduler, observes on the main thread and toggles loading
 * around the request. Failures are logged and wrapped as application errors for the view's error
 * receiver. The companion builds analytics ScreenViews from an item's title and id and can send
 * one directly, with the tracking manager, resources, schedulers and service all replaceable
 * through default parameters.
 */
package jp.tallevel.information.ui.detail.kotlin

import android.net.Uri

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.InformationApi
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.error.application.UNSPECIFIED
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.extensions.isHttp

class InformationDetailPresenter(override val view: InformationDetailContract.View,
                                 private val schedulers: SchedulerProviderInterface = SchedulerProvider,
                                 private val service: InformationApi = ApiServiceFactory.createServiceFor(InformationApi::class.java))
    : InformationDetailContract.Presenter {
    companion object {
        /**
         * Tracks a page right away without a presenter instance, passing null as trackingPage's
         * second argument.
         */
        fun sendScreenAtOnce(information: Information,
                             gaManager: GAManagerInterface = MGReBaseApplication.getGAManager()) {
            gaManager.trackingPage(InformationDetailPresenter.createScreenView(information), null)
        }

        fun createScreenView(information: Information,
                             resourceUtils: ResourceUtils = ResourceUtils): ScreenView {
            return ScreenView(
                    resourceUtils.getString(R.string.ea_information_detail),
                    information.title.split("(\\r|\\n|\\r\\n)".toRegex()).joinToString(" "),
                    information.id.toString()
            )
        }
    }

    /**
     * handleError reports through this receiver, which is the view itself.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view
    override var loading = false

    /**
     * A held item wins over the id, so a restart rebinds without refetching; with neither, nothing
     * happens.
     */
    override fun onStart(informationId: Long?) {
        if (view.getInformation() != null) {
            view.setupViews()
        } else if (informationId != null) {
            loadInformation(informationId)
        }
    }

    override fun onClickDetail(url: Uri) {
        if (url.isHttp) {
            view.moveToWebView(url)
        } else {
            view.openUrlScheme(url)
        }
    }

    override fun getScreenView(information: Information): ScreenView {
        return createScreenView(information)
    }

    private fun loadInformation(informationId: Long) {
        // subscribeOn moves the upstream request to io wherever it appears in the chain, while
        // observeOn delivers the callbacks on the main thread.
        service.get(informationId)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : SingleObserver<Information> {
                    override fun onSubscribe(d: Disposable) {
                        loading = true
                    }

                    // setInformation must precede setupViews, because setupViews reads the stored
                    // item and returns early while it is null.
                    override fun onSuccess(information: Information) {
                        loading = false
                        view.setInformation(information)
                        view.setupViews()
                    }

                    // Failures are logged and shown through the view's error receiver; the screen
                    // stays unbound.
                    override fun onError(e: Throwable) {
                        loading = false
                        MGReLogger.w(e)
                        // An MGReError passes through unchanged; any other throwable becomes an
                        // UNSPECIFIED application error carrying the original message.
                        handleError(e as? MGReError ?: MGReApplicationError(MGReApplicationErrorCase.UNSPECIFIED, e.message))
                    }
                })
    }
}
