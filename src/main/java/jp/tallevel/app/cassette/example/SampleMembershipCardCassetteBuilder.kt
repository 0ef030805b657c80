/*
 * Builds a membership barcode cassette for a signed-in user and keeps its card data current.
 * getCassette seeds a shared state flow from stored preferences, starts a per-container coroutine
 * that fetches the account whenever that container is visible, and returns a cassette bound to the
 * flow. fetchAccount calls the account API through RxJava, writes the result into the flow and
 * passes it to updatePrefs. updatePrefs stores the card and, when the app does not generate
 * barcodes itself, downloads the barcode image. Because the builder is a singleton, every cassette
 * shares one flow, one disposable container and one loading flag.
 */
package jp.tallevel.app.cassette.example

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.AccountApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.delegate.MembershipServiceLocatorDelegate
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Custom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request

object SampleMembershipCardCassetteBuilder {

    private val prefs = SharedPreferencesManager.getInstance()

    /**
     * fetchAccount reads this loading flag to avoid starting a second account request; the
     * receiver is handed to each request's observer.
     */
    private val accountApiReceiver = object : ApiReceiver {
        override var loading: Boolean = false
    }
    /**
     * Every account request subscription is added here from onSubscribe.
     */
    private val compositeDisposable = CompositeDisposable()

    private val jobs: MutableMap<Int, Job?> = mutableMapOf()
    /**
     * Every cassette built here observes this one flow, so the balance carried over in getCassette
     * is whatever the last card held, or the value from CardData.EMPTY at first.
     */
    private val stateFlow: MutableStateFlow<CardData> = MutableStateFlow(CardData.EMPTY)

    fun getCassette(
        input: Custom, relation: CassetteRelation, containerStateFlow: StateFlow<CassetteContainerState>
    ): CassetteContentInterface? {
        return when (input.code) {
            "membership_barcode" -> {
                // Guests get no cassette, just as unknown codes do.
                if (AccountManager.isGuest) return null

                // Seeds the card from stored preferences so the cassette can render before the
                // network answers; showProgress is true only when no barcode can be built or loaded
                // locally.
                stateFlow.value = CardData(prefs.membersCard, getBarcodeBitmap(), stateFlow.value.balance, getBarcodeBitmap() == null)

                // One watcher job per container; a new one replaces the previous watcher
                val key = containerStateFlow.hashCode()
                jobs[key]?.cancel()
                jobs[key] = CoroutineScope(Dispatchers.IO).launch {
                    containerStateFlow.collectLatest { state ->
                        if (state.isDestroyed) {
                            // Cancelling the job from inside its own collector ends the watcher at
                            // the next suspension once its container is destroyed.
                            jobs[key]?.cancel()
                        } else if (state.isVisibleToUser) {
                            // Runs on each visible emission; fetchAccount only subscribes and
                            // returns, so collection is not held up by the network call.
                            fetchAccount()
                        }
                    }
                }

                CustomMembersCardCassette(
                    relation = relation,
                    data = stateFlow,
                    containerStateFlow = containerStateFlow,
                )
            }
            else -> null
        }
    }

    private fun fetchAccount() {
        // A request is already running, so this visibility change adds no second one.
        if (accountApiReceiver.loading) return

        // The spinner stays hidden while a locally built or stored barcode can be shown.
        stateFlow.value = stateFlow.value.copy(showProgress = getBarcodeBitmap() == null)

        (MembershipServiceLocatorDelegate.getAccountService() ?: ApiServiceFactory.createServiceFor(AccountApi::class.java)).get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Account, ApiResponse<Account>>(accountApiReceiver) {

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // Collecting the disposable lets pending requests be disposed together with
                    // the rest.
                    disposable.addTo(compositeDisposable)
                }

                override fun onRequestSuccess(content: Account) {
                    val barcodeUtil = BarcodeUtil.get()
                    val code = content.membersCard.member.code
                    // If app generation is on, the barcode comes from the fresh member code.
                    // Otherwise getBarcodeBitmap still reads the old stored image, because
                    // updatePrefs runs after this assignment.
                    stateFlow.value = CardData(
                        membersCard = content.membersCard,
                        barcodeBitmap = if (barcodeUtil.isAppGenEnabled) barcodeUtil.createMembershipCardBarcodeBitmap(code) else getBarcodeBitmap(),
                        balance = content.point?.balance,
                        showProgress = false,
                    )
                    updatePrefs(content)
                }

                override fun onRequestError(error: MGReError) {
                    super.onRequestError(error)
                    // The existing card, barcode and balance stay on screen; only the spinner is
                    // cleared.
                    stateFlow.value = stateFlow.value.copy(showProgress = false)
                    MGReLogger.w(error)
                }
            })
    }

    private fun getBarcodeBitmap(): Bitmap? {
        // With no stored card or member code the result is null, which callers turn into
        // showProgress = true.
        val code = prefs.membersCard?.member?.code ?: return null

        return if (BarcodeUtil.get().isAppGenEnabled) BarcodeUtil.get().createMembershipCardBarcodeBitmap(code) else prefs.barcodeImage
    }

    private fun updatePrefs(account: Account) {
        prefs.membersCard = account.membersCard
        // Generated barcodes need no download, so only the card is persisted.
        if (BarcodeUtil.get().isAppGenEnabled) return

        // Snapshot taken before the download so the flow is only updated when the stored image
        // actually differs afterwards.
        val before = prefs.barcodeImage
        val client = OkHttpClient()
        val request = Request.Builder().url(account.membersCard.member.barcodeImage.toString()).build()

        CoroutineScope(Dispatchers.Default).launch {
            try {
                // The download runs on Dispatchers.Default because execute blocks the calling
                // thread. A missing body logs a warning instead.
                client.newCall(request).execute().body?.bytes()?.let { b ->
                    prefs.barcodeImage = BitmapFactory.decodeByteArray(b, 0, b.size)
                    if (before != prefs.barcodeImage) stateFlow.value = stateFlow.value.copy(barcodeBitmap = prefs.barcodeImage, showProgress = false)
                } ?: MGReLogger.w("Failed to fetch barcode image.")
            } catch (e: Exception) {
                // Network or decode failures are only logged, and the current card state is left
                // unchanged.
                MGReLogger.w(e)
            }
        }
    }
}
