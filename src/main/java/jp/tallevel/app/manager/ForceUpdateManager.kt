/*
 * Asks the server whether a forced update is needed and passes the result to the receiver through
 * a ForceUpdateCheckObserver that also holds this object.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ForceUpdateApi

object ForceUpdateManager : ApiReceiver {
    override var loading: Boolean = false
    internal var service: ForceUpdateApi? = null

    fun check(receiver: ForceUpdateReceiver) {
        // A call made while loading is true is dropped, and the receiver hears nothing.
        if (loading) return
        service = ApiServiceFactory.createServiceFor(ForceUpdateApi::class.java)
        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, while
        // observeOn moves the results to the main thread.
        service!!
            .check()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(ForceUpdateCheckObserver(receiver, this))
    }
}
