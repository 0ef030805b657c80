/*
 * Calls the logout endpoint and reports to the optional listener through a LogoutObserver, with
 * the request on the io scheduler and the result on the main thread.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.LogoutApi

object LogoutApiManager : ApiReceiver {
    override var loading: Boolean = false
    private var service: LogoutApi? = null

    fun logout(listener: Callback?) {
        // Returns silently while loading is true, so the listener gets neither onSuccess nor
        // onFail.
        if (loading) return
        service = ApiServiceFactory.createServiceFor(LogoutApi::class.java)
        service!!
            .logout()
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOn(SchedulerProvider.io())
            .subscribe(LogoutObserver(listener, this))
    }

    /**
     * onFail receives a message string rather than an error object.
     */
    interface Callback {
        fun onSuccess()
        fun onFail(errorMessage: String)
    }
}
