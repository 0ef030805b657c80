/*
 * Sends attach requests for the login view on the io scheduler and delivers the results on the
 * main thread to an AttachObserver, which also receives the original parameters. API errors go
 * back to the view, which also serves as the error receiver.
 */
package jp.tallevel.app.web.login

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.AttachApi
import jp.tallevel.core.ui.ApiErrorReceiver

class WebLoginPresenter(private val view: WebLoginContract.View,
                        private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : WebLoginContract.Presenter {

    override var loading: Boolean = false

    private val service: AttachApi = ApiServiceFactory.createServiceFor(AttachApi::class.java)

    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun getView(): WebLoginContract.View = view

    override fun attach(parameters: AttachApi.AttachParameters) {
        // While a request is pending, later calls return at once, before showing loading or
        // subscribing again.
        if (loading) {
            return
        }
        view.showLoading(true)
        service.attach(parameters)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(AttachObserver(this, parameters))
    }
}
