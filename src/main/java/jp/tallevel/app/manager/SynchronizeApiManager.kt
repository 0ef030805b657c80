/*
 * Runs the account synchronize request when the account qualifies and reports the result to an
 * optional Callback through SynchronizeObserver. Each synchronize call that is not blocked by
 * loading first triggers a bottom-tab layout fetch. If isAllowed is false, it tells the shared
 * SynchronizeHelper that no sync is required and sends no request.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.SynchronizeApi
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.core.Auth
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.synchronize.SynchronizeApiManagerInterface
import jp.tallevel.core.manager.synchronize.SynchronizeHelper

object SynchronizeApiManager: ApiReceiver, SynchronizeApiManagerInterface {
    override var loading: Boolean = false
    /**
     * True only when AccountManager.isRegular() holds and at least one of the two Auth
     * regular-type checks is true.
     */
    override fun isAllowed(): Boolean {
        return (Auth.isGuestRegularType() || Auth.isProvisionalRegularType())
            && AccountManager.isRegular()
    }

    internal var service: SynchronizeApi? = null

    override fun synchronize() {
        // This interface entry point passes no listener, so its result reaches no Callback.
        synchronize(null)
    }

    fun synchronize(listener: Callback? = null) {
        if (loading) return
        // Runs even when sync is not allowed, but not while loading is true.
        CassetteLayoutRepository.syncFetchBottomTabLayouts(false)
        if(!isAllowed()) {
            // The listener is not called on this path.
            helper.notRequired()
            return
        }
        service = ApiServiceFactory.createServiceFor(SynchronizeApi::class.java)
        service!!
            .synchronize()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(SynchronizeObserver(listener, this))
    }

    /**
     * Read through SynchronizeHelper.get() on every access rather than cached in this object.
     */
    internal val helper: SynchronizeHelper get() {
        return SynchronizeHelper.get()
    }

    interface Callback {
        fun onSuccess()
        fun onFail(error: MGReError)
    }
}
