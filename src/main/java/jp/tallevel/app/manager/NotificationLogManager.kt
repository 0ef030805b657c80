/*
 * Posts a notification id to a log endpoint without reporting back to any caller: no receiver is
 * taken, and NotificationLogObserver gets only this object.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.NotificationLogApi

object NotificationLogManager : ApiReceiver {
    override var loading: Boolean = false
    internal var service: NotificationLogApi? = null

    fun log(id: Long) {
        // A log call made while loading is true is dropped, not queued, so that id is never sent.
        if (loading) return
        service = ApiServiceFactory.createServiceFor(NotificationLogApi::class.java)
        service!!
            .log(NotificationLogApi.NotificationLogParameters(id))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(NotificationLogObserver(this))
    }
}
