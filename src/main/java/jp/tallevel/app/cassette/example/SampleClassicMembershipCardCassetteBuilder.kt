/*
 * Builds a membership-card cassette for logged-in users and keeps its account data current.
 * getCassette starts an account fetch whose result goes into accountStateFlow, which the returned
 * cassette reads. It also launches a coroutine that watches the container state and subscribes to
 * app lifecycle events. A return to the foreground sets shouldUpdate, and the next visible
 * container state triggers a refetch; a destroyed state clears all subscriptions and cancels the
 * watcher. All of this state lives in the singleton and is shared across calls.
 */
package jp.tallevel.app.cassette.example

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
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.component.memberscard.ClassicMembersCardCassette
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Custom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * クラシック会員証カセットサンプルの構築クラス
 */
object SampleClassicMembershipCardCassetteBuilder {

    /**
     * Holds the lifecycle subscription and every account request, so one clear on destroy disposes
     * them all and leaves the container reusable for a later getCassette call.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * アプリライフサイクルイベント監視:敷き詰めたCassetteの中に一枚のみ設定
     * バーコード表示中にアプリを復帰状態になったらAPIを叩き直し、バーコード情報を取得する
     */
    private var shouldUpdate = false

    /**
     * コンテナ状態監視用Job(敷き詰めたCassetteの中に一枚のみ存在)
     */
    private var job: Job? = null

    /**
     * 会員証に利用するアカウント情報
     */
    internal val accountStateFlow: MutableStateFlow<Account?> by lazy { MutableStateFlow(null) }

    /**
     * アカウント情報取得APIリクエストのローディングを潰す
     */
    private val accountApiReceiver = object : ApiReceiver {
        override var loading: Boolean = false
    }

    fun getCassette(
        input: Custom,
        relation: CassetteRelation,
        containerStateFlow: StateFlow<CassetteContainerState>
    ): CassetteContentInterface? {
        // Any other code yields null, and so does a guest user with this code.
        if (input.code == "membership_barcode") {
            if (AccountManager.isGuest) {
                // 会員証の表示はログイン必須: 未ログイン状態の場合はnullを返却
                return null
            }

            // アカウント情報取得
            fetchAccount()

            // コンテナ状態監視用Job生成
            job = CoroutineScope(Dispatchers.IO).launch {
                // collectLatest cancels the handling of an older state when a newer one arrives.
                // For example, after a foreground return sets shouldUpdate, the first state with
                // isVisibleToUser true refetches, and fetchAccount resets the flag, so one return
                // gives one refetch.
                containerStateFlow.collectLatest { state ->
                    if (state.isDestroyed) {
                        // 当該Cassetteに一枚のみ設定されるCompositeDisposableに対する破棄時の後処理の記述
                        compositeDisposable.clear()
                        // 当該Cassetteに一枚のみ設定されるJobに対する破棄時の後処理の記述
                        job?.cancel()
                        // Cleared so that the field no longer refers to the cancelled watcher.
                        job = null
                    } else if (state.isVisibleToUser && shouldUpdate) {
                        // 再取得
                        fetchAccount()
                    }
                }
            }

            // アプリのライフサイクルを監視
            observeAppLifecycle()

            // The cassette gets an empty data model, and its account content arrives through
            // accountStateFlow once a fetch succeeds.
            return ClassicMembersCardCassette(
                CassetteDataModel.EMPTY,
                relation,
                containerStateFlow,
                accountStateFlow
            )
        }
        return null
    }

    /**
     * アプリのライフサイクルを監視
     */
    private fun observeAppLifecycle() {
        // Only a RETURNED_TO_FOREGROUND transition sets the flag to true, and any other lifecycle
        // event sets it back to false.
        RxEventBus.toFlowable(ApplicationLifecycleEvent::class.java)
            .subscribe { event ->
                shouldUpdate =
                    event.transition == ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND
            }
            .addTo(compositeDisposable)
    }

    /**
     * アカウント情報取得
     */
    private fun fetchAccount() {
        // Reset before the request so that later visible states do not start another fetch until
        // the next foreground return.
        shouldUpdate = false
        ApiServiceFactory.createServiceFor(AccountApi::class.java).get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Account,
                    ApiResponse<Account>>(accountApiReceiver) {
                override fun onRequestSuccess(content: Account) {
                    // Runs on the main thread because of observeOn.
                    accountStateFlow.value = content
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // Registering the request lets a destroyed container dispose of it, so a late
                    // response is not delivered.
                    disposable.addTo(compositeDisposable)
                }
            })
    }
}
