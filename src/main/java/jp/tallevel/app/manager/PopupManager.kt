/*
 * Decides which popup to hand to a receiver, either one held back earlier or one fetched from the
 * server. fetchPopup returns early when loading, when not authorized, when there is no activity,
 * or while a PopupDialog is already shown; otherwise it replays a stored popup or requests a new
 * one through FetchPopupObserver. onPopup routes a popup by its action type, and a popup the
 * receiver declines is kept in storedPopup for the next fetchPopup.
 */
package jp.tallevel.app.manager

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.PopupApi
import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.datamodel.Popup

object PopupManager : ApiReceiver {
    override var loading: Boolean = false
    internal var service: PopupApi? = null
    /**
     * Holds at most one declined popup and is cleared before that popup is replayed.
     */
    private var storedPopup: Popup? = null

    fun isPresenting(fragmentManager: FragmentManager): Boolean {
        return PopupDialog.isPresenting(fragmentManager)
    }

    fun fetchPopup(receiver: PopupReceiver, activity: FragmentActivity?) {
        if (loading) return
        if (!AccountManager.isAuthorized()) return

        activity ?: return

        val fragmentManager = activity.supportFragmentManager
        if(!isPresenting(fragmentManager)) {
            // DO NOT FETCH IF presenting PopupDialog ALREADY
            val storedPopup = storedPopup
            // Cleared first so that a replayed popup is kept again only if the receiver declines
            // it once more in onPopup.
            this.storedPopup = null
            if (storedPopup != null) {
                // A stored popup is handed over without any request to the server.
                onPopup(receiver, storedPopup)
                return
            }
            service = ApiServiceFactory.createServiceFor(PopupApi::class.java)
            service!!
                .get()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(FetchPopupObserver(receiver, this))
        }
    }

    /**
     * A NEWS popup with null news, an INFORMATION popup with null information, and any other
     * action type all fall through to onPopupNone.
     */
    internal fun onPopup(receiver: PopupReceiver, popup: Popup) {
        when (popup.actionType) {
            Popup.ActionType.NEWS -> {
                if (popup.news != null) {
                    // A false return means the receiver declined the popup, which then waits in
                    // storedPopup; either way the method returns without calling onPopupNone.
                    if (!receiver.onPopup(popup.news)) {
                        this.storedPopup = popup
                    }
                    return
                }
            }
            Popup.ActionType.INFORMATION -> {
                if (popup.information != null) {
                    if (!receiver.onPopup(popup.information)) {
                        this.storedPopup = popup
                    }
                    return
                }
            }
            else -> {}
        }
        receiver.onPopupNone()
    }
}
