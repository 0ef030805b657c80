/*
 * Runs a stamp-card screen: it loads the card from StampCardApi, posts or cancels stamps from
 * scanned QR codes or URL schemes, renews expired cards, and tells the view what to show. The
 * current card is kept in the shared StampCardTaskQueue rather than in the presenter, so it
 * outlives a recreated presenter, and a Bundle copy is also saved. Each API call runs on the io
 * scheduler, is observed on the main thread, and reports to an observer object that is given this
 * presenter. Popups and replacement cards waiting in the queue are shown one at a time by
 * dequeAndDispatchTask, which runs again when an animation ends or a popup is closed.
 */
package jp.tallevel.stampcard.ui

import android.net.Uri
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StampCardApi
import jp.tallevel.api.repository.core.postStamps
import jp.tallevel.api.repository.core.cancelStamps
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.detail.BarcodeImagePrefetcher
import jp.tallevel.coupon.kotlin.ui.detail.BarcodeImagePrefetcherImpl
import jp.tallevel.datamodel.stampcard.StampCard
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.datamodel.stampcard.StampCardPostResult
import jp.tallevel.datamodel.stampcard.StampCardResponse
import jp.tallevel.stampcard.StampCardTaskQueue
import jp.tallevel.stampcard.StampCardUrlSchemeUtil

/**
 * Every dependency has a default that points to a shared instance or object, and any of them can
 * be passed in to replace it.
 */
class StampCardPresenter(
    override val view: StampCardContract.View,
    private val service: StampCardApi = ApiServiceFactory.createServiceFor(StampCardApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    internal val stampCardTaskQueue: StampCardTaskQueue = StampCardTaskQueue.getInstance(),
    private val prefetcher: BarcodeImagePrefetcher = BarcodeImagePrefetcherImpl,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()
) : StampCardContract.Presenter {
    /**
     * KEY_STAMPCARD is the Bundle key for the saved card; the two hosts are compared with the
     * parsed QR URI's host to choose between posting and cancelling a stamp.
     */
    companion object {
        private const val KEY_STAMPCARD = "key_stampcard"
        private const val POST_STAMP_URL_SCHEME_HOST = "stamp_card"
        private const val CANCEL_STAMP_URL_SCHEME_HOST = "stamp_card_cancel"
    }

    /**
     * Reads through to the queue, so every presenter that uses the same queue instance sees and
     * changes the same card.
     */
    private val stampCard: StampCard?
        get() = stampCardTaskQueue.stampCard

    internal fun setStampCard(value: StampCard?) {
        stampCardTaskQueue.stampCard = value
    }

    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * A stored card is shown first. If popups are waiting, isRestoring is set so that loadStamp
     * runs once, after dequeAndDispatchTask has emptied the queue. Otherwise the card is fetched
     * only when none is stored.
     */
    override fun onViewCreated() {
        view.setupViews()
        stampCard?.let {
            view.setStampCard(it)
        }

        if (stampCardTaskQueue.hasWaitingPopup) {
            isRestoring = true
            dequeAndDispatchTask()
        } else if (stampCard == null) {
            loadStamp()
        }
    }

    /**
     * Setting the flag tells onDestroy to keep the shared card, because the screen is expected to
     * be recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveStampCardState = true
        stampCard?.let {
            outState.putParcelable(KEY_STAMPCARD, it)
        }
    }

    override fun onRestoreInstanceState(outState: Bundle) {
        // The Bundle copy is used only when the queue holds no card, so a card already in the
        // queue is never replaced by the older saved one.
        val card = outState.getParcelable<StampCard>(KEY_STAMPCARD) ?: return
        if (stampCard == null) {
            setStampCard(card)
        }
    }

    override fun onDestroy() {
        // Keep the StampCard data when the instance state has been saved (e.g. on rotation);
        // otherwise the screen was closed for good, so the data is cleared.
        if (!saveStampCardState) {
            setStampCard(null)
        }
        // Cancels the image-prefetch subscriptions that showProgressForImageLoading adds to this
        // container.
        disposable.dispose()
    }

    override fun onClickQr() {
        // While lockLink is true, link actions are ignored; onFinishAnimation sets it back to
        // false.
        if (lockLink) return
        val stampCard = stampCard ?: return
        view.scanQr()
        val screenView = ScreenView(
            screenName = resourceUtils.getString(R.string.ea_stampcard_scan),
            value = stampCard.id.toString()
        )
        gaManager.trackingPage(screenView)
    }

    override fun onTapHowToUse() {

        if (lockLink) return
        // Returns without tracking anything when there is no card or the card has no guide text.
        val userGuideText = stampCard?.userGuideText ?: return
        val screenView = ScreenView(
            screenName = resourceUtils.getString(R.string.ea_stampcard_usage),
            value = stampCard!!.id.toString()
        )
        gaManager.trackingPage(screenView)
        view.showHowToUseDialog(userGuideText)
    }

    override fun onTapRetry() {
        val stampCard = stampCard
        // An expired card has to be renewed, because loading it again would return it still
        // expired; in every other case the card is fetched again.
        if (stampCard != null && stampCard.stampExpired) {
            renewStampCard(stampCard.id)
        } else {
            loadStamp()
        }
    }

    override fun onTapClose() {
        // Clears the shared card, so the next time the screen opens onViewCreated loads it from
        // the API.
        setStampCard(null)
        view.close()
    }

    override fun onFinishAnimation() {
        lockLink = false
        // The animation has ended, so links are usable again and the next queued popup or card can
        // be shown.
        dequeAndDispatchTask()
    }

    override fun onTapPopupClose() {
        dequeAndDispatchTask()
    }

    override fun onTapPopupLink() {
        // currentShowingPopup is null after dequeAndDispatchTask finds the queue empty, and a tap
        // then only logs a warning.
        val linkButton = currentShowingPopup?.linkButton
        if (linkButton == null) {
            MGReLogger.w(Throwable("linkButton is null, exit here"))
            return
        }

        // WEBVIEW opens the URL in a web view and URL_SCHEME opens it as a URI; any other view
        // type is only logged.
        when (linkButton.viewType) {
            StampCardPopup.ViewType.WEBVIEW -> {
                view.openWebSite(linkButton.url)
            }
            StampCardPopup.ViewType.URL_SCHEME -> {
                view.openUriScheme(linkButton.url)
            }
            else -> {
                MGReLogger.w(Throwable("viewType not matched: type=${linkButton.viewType}, url=${linkButton.url}"))
            }
        }
    }

    override fun onTapAcceptExpire() {
        val id = stampCard?.id ?: run {
            // This is a situation that should never occur.
            MGReLogger.w(IllegalStateException("stampcard is null"))
            return
        }
        renewStampCard(id)
    }

    override fun onDetectedStampCardUrlScheme(targetUrlScheme: String?) {
        val id = stampCard?.id
        val urlScheme = targetUrlScheme
        when {
            id == null || urlScheme == null -> {
                // This is a situation that should never occur.
                MGReLogger.w(IllegalStateException("stampcard is null"))
                return
            }
            else -> {
                // A scheme that cannot be converted is dropped silently. POST_STAMP is handled as
                // a scanned QR code with isDeeplink true, LAUNCH_QR_READER acts like a tap on the
                // QR button, and other types are ignored.
                val convertedUrlScheme = StampCardUrlSchemeUtil.convertStampCardUrlScheme(urlScheme) ?: return
                when (StampCardUrlSchemeUtil.toDeeplinkType(convertedUrlScheme)) {
                    StampCardUrlSchemeUtil.DeeplinkType.POST_STAMP -> {
                        // isDeeplink
                        onDetectQr(convertedUrlScheme, true)
                    }
                    StampCardUrlSchemeUtil.DeeplinkType.LAUNCH_QR_READER -> {
                        onClickQr()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onDetectQr(detectedString: String?, isDeeplink: Boolean) {
        val id = stampCard?.id
        val qrData = detectedString
        when {
            id == null || qrData == null -> {
                // This is a situation that should never occur.
                MGReLogger.w(IllegalStateException("stampcard is null"))
                return
            }
            // A string without the configured prefix gets an alert for the user, while later parse
            // or host failures are only logged.
            !qrData.startsWith(resourceUtils.getString(R.string.stampcard_url_scheme_prefix)) -> {
                MGReLogger.w(IllegalArgumentException("invalid qr format: $qrData"))
                view.showAlert(resourceUtils.getString(R.string.stampcard_qr_scan_invalid_format_message))
                return
            }
            else -> {
                // Process further below.
            }
        }

        // A parse exception and a null result both end the method without a message to the user.
        val uri = runCatching { Uri.parse(qrData) }.onFailure {
            MGReLogger.w(IllegalArgumentException("invalid stampcard url scheme:$qrData"))
            return
        }.getOrNull() ?: return

        // Example: for a URI with host "stamp_card" and query "token=abc", postStamps gets the
        // card id, "abc", the stored checkIn and isDeeplink; without a token query parameter
        // nothing happens.
        val token = uri.getQueryParameter("token") ?: return
        when (uri.host) {
            POST_STAMP_URL_SCHEME_HOST -> {
                // checkIn is the value last passed to storeCheckInState, or false if it was never
                // called.
                postStamps(id, token, checkIn, isDeeplink)
            }

            CANCEL_STAMP_URL_SCHEME_HOST -> {
                // Cancelling needs the card's cancelAlert; the request is sent only from the
                // confirmation callback.
                val alert = stampCard?.cancelAlert ?: return
                view.showConfirmCancelStampAlert(alert) {
                    cancelStamp(id, token)
                }
            }

            else -> {
                // This is a situation that should never occur.
                MGReLogger.w(IllegalArgumentException("invalid stampcard url scheme host: $qrData"))
            }
        }
    }

    override fun onFailedLocationPermission() {
        val locationAlert = stampCard?.qrReader?.locationAlert ?: return
        view.showLocationPermissionRequirementDialog(locationAlert)
    }

    override fun isStoredAvailableStampCard(): Boolean {
        // False both when no card is stored and when the stored card has expired.
        return stampCard != null && stampCard?.stampExpired == false
    }

    override fun storeCheckInState(checkInState: Boolean) {
        checkIn = checkInState
    }

    /**
     * A waiting popup always comes before a waiting card. ALERT popups use the coupon alert dialog
     * and every other type uses the generic popup dialog. When neither a popup nor a card is
     * waiting and a restore is in progress, the card is reloaded once. Once a card has been
     * applied, this method calls itself if popups are waiting, so they appear at once instead of
     * after the next animation.
     */
    private fun dequeAndDispatchTask() {
        val popup = stampCardTaskQueue.dequeuePopup()
        currentShowingPopup = popup
        if (popup != null) {
            when (popup.type) {
                StampCardPopup.Type.ALERT -> {
                    view.showGetCouponAlertDialog(popup)
                }
                else -> {
                    view.showPopupDialog(popup)
                }
            }
        } else {
            val card = stampCardTaskQueue.dequeueCard()
            if (card == null) {
                if (isRestoring) {
                    isRestoring = false
                    loadStamp()
                }
                return
            }

            setStampCard(card.stampCard)
            view.apply {
                // Clears the screen, shows the new card and scrolls to the top, so nothing from
                // the previous card remains on screen.
                clearScreenView()
                setStampCard(card.stampCard)
                scrollToPosition(0)
            }

            if (stampCardTaskQueue.hasWaitingPopup) {
                dequeAndDispatchTask()
            }
        }
    }

    @VisibleForTesting
    internal fun setupStampCard(content: StampCardResponse) {
        // The card is stored even when it is null, which clears any previous card. An expired card
        // is shown together with the expiry dialog, a valid card is shown only after its images
        // are prefetched, and a missing card shows the empty state with the response's blank
        // texts.
        setStampCard(content.stampCard)
        when {
            content.stampCard != null -> {
                if (content.stampCard.stampExpired) {
                    view.setStampCard(content.stampCard)
                    view.showExpireDialog(content.stampCard.stampExpiredText)
                } else {
                    showProgressForImageLoading()
                }
            }
            else -> {
                view.setEmpty(StampCardContract.Empty(content.blankHeading, content.blankMessage))
            }
        }
    }

    @VisibleForTesting
    @JvmName("loadStampObserverForTesting")
    internal fun getLoadStampObserver(): ApiResponseSingleContentObserver<StampCardResponse, ApiResponse<StampCardResponse>> = createLoadStampObserver()
    private fun createLoadStampObserver(): ApiResponseSingleContentObserver<StampCardResponse, ApiResponse<StampCardResponse>> = LoadStampObserver(this)
    /**
     * lockLink blocks link taps; loading makes every request method return early; isRestoring asks
     * for one reload after the queue empties; checkIn is sent with posted stamps;
     * saveStampCardState keeps the card through onDestroy.
     */
    internal var lockLink = false
    override var loading = false
    /**
     * Popup that is currently being displayed.
     */
    private var currentShowingPopup: StampCardPopup? = null
    private var isRestoring = false
    private var checkIn = false
    private var saveStampCardState = false
    private fun loadStamp() {
        // A request is not sent while loading is true, so two requests of any kind never run at
        // the same time through these methods.
        if (loading) {
            return
        }
        service.getStampCard()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(createLoadStampObserver())
    }

    /**
     * In testing, it may be a good idea to check the observer's behavior and parameter passing.
     */
    @VisibleForTesting
    @JvmName("createPostStampsObserverForTesting")
    internal fun getPostStampsObserver(): ApiResponseSingleContentObserver<StampCardPostResult, ApiResponse<StampCardPostResult>> = createPostStampsObserver()
    private fun createPostStampsObserver(): ApiResponseSingleContentObserver<StampCardPostResult, ApiResponse<StampCardPostResult>> = PostStampsObserver(this)
    private fun postStamps(id: Long, token: String, checkIn: Boolean, isDeeplink: Boolean) {
        if (loading) {
            return
        }
        service.postStamps(id, token, checkIn, isDeeplink)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(createPostStampsObserver())
    }

    /**
     * In testing, it may be a good idea to check the observer's behavior and parameter passing.
     */
    @VisibleForTesting
    @JvmName("createRenewStampCardObserverForTesting")
    internal fun getRenewStampCardObserver(): ApiResponseSingleContentObserver<StampCardResponse, ApiResponse<StampCardResponse>> = createRenewStampCardObserver()
    private fun createRenewStampCardObserver(): ApiResponseSingleContentObserver<StampCardResponse, ApiResponse<StampCardResponse>> = RenewStampCardObserver(this)
    private fun renewStampCard(id: Long) {
        if (loading) {
            return
        }
        service.renewStampCard(id)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(createRenewStampCardObserver())
    }

    /**
     * It may be a good idea to see how the observer behaves and pass the parameters in testing.
     */
    @VisibleForTesting
    @JvmName("createCancelStampsObserverForTesting")
    internal fun getCancelStampsObserver(): ApiResponseSingleContentObserver<StampCardPostResult, ApiResponse<StampCardPostResult>> = createCancelStampsObserver()
    private fun createCancelStampsObserver(): ApiResponseSingleContentObserver<StampCardPostResult, ApiResponse<StampCardPostResult>> = CancelStampsObserver(this)
    private fun cancelStamp(id: Long, token: String) {
        if (loading) {
            return
        }
        service.cancelStamps(id, token)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(createCancelStampsObserver())
    }

    /**
     * Prefetches the images of the stamp card that have not been fetched yet,
     * showing progress until all of them have been loaded.
     */
    private fun showProgressForImageLoading() {
        val stampCard = stampCard ?: return
        // Candidates are the stamp, goal area and background images plus each intermediate goal's
        // area image. With two intermediate goals there are five; if the background is null and
        // the stamp image is already in fetchImageSet, three are prefetched.
        val targetUriList = mutableListOf<Uri?>(stampCard.stampImage, stampCard.goalAreaImage, stampCard.backgroundImage).apply {
            addAll(stampCard.intermediateGoals.map { it.areaImage })
        }.filterNotNull().filterNot {
            stampCardTaskQueue.fetchImageSet.contains(it)
        }
        // If every image is already fetched, the card is shown at once without a progress
        // indicator.
        if (targetUriList.isEmpty()) {
            view.setStampCard(stampCard)
            return
        }

        view.showProgress()
        // Each URI is recorded in fetchImageSet as soon as its own prefetch completes, so images
        // that succeed are skipped next time even if the merged call fails.
        val completableList = targetUriList.map { uri ->
            prefetcher.prefetchCompletable(uri)
                .doOnComplete {
                    stampCardTaskQueue.fetchImageSet.add(uri)
                }
            }
        // Completable.merge subscribes to all prefetches together and fails on the first error; in
        // both outcomes the card is shown and progress is hidden.
        Completable.merge(completableList)
            .subscribeBy(
                onError = {
                    MGReLogger.w(it)
                    view.setStampCard(stampCard)
                    view.hideProgress()
                },
                onComplete = {
                    view.setStampCard(stampCard)
                    view.hideProgress()
                }
            )
            .addTo(disposable)
    }

    /**
     * True when the QR reader of the stored stamp card requires a GPS check.
     */
    override fun isGpsCheckEnabled(): Boolean {
        // Returns false when no card is stored.
        return stampCard?.qrReader?.gpsCheck ?: return false
    }

    override fun onFailedDetectionInStoreMode() {
        val stampCard = stampCard ?: return
        // Does nothing when no card is stored; otherwise shows the QR reader's GPS alert text.
        view.showFailedDetectionInStoreModeDialog(stampCard.qrReader.gpsAlert)
    }

    override fun isLaunchStampCardUrlSchemeOrNot(url: String?): Boolean {
        val deeplinkType = StampCardUrlSchemeUtil.toDeeplinkType(url)
        // Only the LAUNCH_STAMPCARD type counts as a launch scheme; POST_STAMP and
        // LAUNCH_QR_READER return false.
        return deeplinkType == StampCardUrlSchemeUtil.DeeplinkType.LAUNCH_STAMPCARD
    }

    /**
     * Only the prefetch subscriptions are added to this container; the API subscriptions are
     * handed to their observers.
     */
    private val disposable = CompositeDisposable()
}
