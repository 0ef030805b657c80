/*
 * Groups the stamp card screen's contract: View commands the presenter issues, presenter events
 * the view reports, and the Empty content for a screen without a card. The View also receives API
 * errors, and the Presenter is an ApiSingleReceiver, so API observers can be bound to it.
 */
package jp.tallevel.stampcard.ui

import android.net.Uri
import android.os.Bundle
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.stampcard.Stamp
import jp.tallevel.datamodel.stampcard.StampCard
import jp.tallevel.datamodel.stampcard.StampCardPopup

object StampCardContract {

    /**
     * Heading and message shown when there is no stamp card.
     */
    data class Empty(val heading: String?, val message: String?)

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()
        /**
         * Shows a card as is. PostStampsObserver uses this when a result brings no new stamps.
         */
        fun setStampCard(stampCard: StampCard)
        fun setEmpty(empty: Empty)
        /**
         * Used instead of setStampCard when a post result has new stamps, so the view receives the
         * card together with those stamps.
         */
        fun postStampCard(stampCard: StampCard, newStamps: List<Stamp>)
        fun scrollToPosition(position: Int)
        fun showProgress()
        fun hideProgress()
        fun showHowToUseDialog(usage: String)
        fun showNotAvailableDialog()
        fun showPopupDialog(popup: StampCardPopup)
        fun showGetCouponAlertDialog(popup: StampCardPopup)
        /**
         * The message is nullable, so the dialog may have no message text.
         */
        fun showExpireDialog(message: String?)
        fun showAlertWithFinish(message: String)
        fun openWebSite(uri: Uri)
        fun openUriScheme(uri: Uri)
        fun scanQr()
        fun close()
        fun clearScreenView()
        /**
         * Returns a Boolean to the caller instead of only showing a dialog.
         */
        fun showLocationPermissionDialogIfNeeded(): Boolean
        fun showFailedDetectionInStoreModeDialog(alertInfo: StampCard.StampCardAlertInfo)
        fun showLocationPermissionRequirementDialog(alertInfo: StampCard.StampCardAlertInfo)
        /**
         * action is a plain callback handed over with the alert's content.
         */
        fun showConfirmCancelStampAlert(alertInfo: StampCard.StampCardAlertInfo, action: () -> Unit)
        fun showCompletedCancelStampAlert()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        fun onSaveInstanceState(outState: Bundle)
        fun onRestoreInstanceState(outState: Bundle)
        fun onDestroy()
        fun onClickQr()
        fun onTapHowToUse()
        fun onTapRetry()
        fun onTapClose()
        /**
         * PostStampsObserver also calls this directly when there were no new stamps to animate.
         */
        fun onFinishAnimation()
        fun onTapPopupClose()
        fun onTapPopupLink()
        fun onTapAcceptExpire()
        fun onDetectedStampCardUrlScheme(targetUrlScheme: String?)
        fun onDetectQr(detectedString: String?, isDeeplink: Boolean)
        fun onFailedLocationPermission()
        fun isStoredAvailableStampCard(): Boolean
        fun storeCheckInState(checkInState: Boolean)
        fun isGpsCheckEnabled(): Boolean
        fun onFailedDetectionInStoreMode()
        /**
         * The argument is nullable, so the check must handle a missing URL.
         */
        fun isLaunchStampCardUrlSchemeOrNot(url: String?): Boolean
    }
}
