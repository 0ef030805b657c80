/*
 * Fetches the unread information count from the server, sending the last update time, and returns
 * it to the receiver through an UnreadCountObserver on the main thread.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.InformationApi
import jp.tallevel.core.manager.AccountManager

object InformationManager : ApiReceiver {
    override var loading: Boolean = false
    internal var service: InformationApi? = null

    fun getUnreadCount(lastUpdatedAt: Long?, receiver: InformationUnreadCountReceiver) {
        if (loading) return
        // A user who is not authorized gets no request and no callback, so the receiver must not
        // wait for one.
        if (!AccountManager.isAuthorized()) return
        service = ApiServiceFactory.createServiceFor(InformationApi::class.java)
        // lastUpdatedAt may be null and is passed to the API as it is.
        service!!
            .getUnreadCount(lastUpdatedAt)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(UnreadCountObserver(receiver, this))
    }
}
