/*
 * Reads the member info that a FutureShop page embeds and, when it holds an id, attaches that id
 * to the app account through CoreAttachApi. doOnPageFinished runs a script in the WebView to get
 * the element's text. toDataObject strips the escaping and parses the text into FsStandaloneData,
 * and sendToTenant sends the id unless a request is in flight or that id was already sent for the
 * current user. On success, save stores the returned account when it differs from the stored user
 * code, and only then does reset refresh unread counts and device data. The loading flag, last id
 * and last user live in the companion object, so every instance shares them.
 */
package jp.tallevel.webview.ec

import android.content.Intent
import android.webkit.WebView
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CoreAttachApi
import jp.tallevel.api.repository.core.attachCode
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.RequestRefreshUnreadCountEvent
import jp.tallevel.datamodel.CoreAttach

/**
 * FutureShopのスタンドアロン版が画面遷移してきた場合の処理
 */
internal class FutureShopStandalone(
    private val application: MGReBaseApplication = MGReBaseApplication.instance,
    private val accountManager: AccountManager = AccountManager.getInstance(),
    private val deviceManager: DeviceRegisterManager = DeviceRegisterManager,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val api: CoreAttachApi = ApiServiceFactory.createServiceFor(CoreAttachApi::class.java),
    private val apiReceiver: ApiReceiver = object : ApiReceiver {
        /**
         * The default receiver keeps loading in the companion's atomicLoading, so a request
         * started by one instance also blocks sends from any other instance.
         */
        override var loading: Boolean
            get() = atomicLoading.get()
            set(value) {
                atomicLoading.set(value)
            }
    }
) : ApiReceiver by apiReceiver {

    /**
     * ページ遷移完了時に呼び出される
     */
    fun doOnPageFinished(
        view: WebView,
        url: String
    ) {
        // evaluateJavascript hands the callback the script result as a JSON-encoded string, so the
        // element's JSON text arrives wrapped in quotes with its inner quotes escaped.
        val jsFunction = "document.querySelector('#mgre-ec-member-info').innerText;"
        view.evaluateJavascript(jsFunction) { innerText ->
            val jsonObj = toDataObject(innerText)
            // A parse failure or a missing id is only logged at debug level, and nothing is sent.
            if (jsonObj?.id != null) {
                sendToTenant(jsonObj.id)
            } else {
                val error = IllegalArgumentException("id must not be null")
                MGReLogger.d(error)
            }
        }
    }

    private fun toDataObject(innerText: String): FsStandaloneData? {
        val adapter =
            Moshi.Builder().build().adapter(FsStandaloneData::class.java)

        // The order of the replacements matters. Example: page text {"id":"A1"} arrives as
        // "{\"id\":\"A1\"}". Dropping every backslash gives "{"id":"A1"}", and unquoting the
        // braces gives {"id":"A1"}. The literal \n pairs are removed first because removing the
        // backslashes first would leave stray n characters behind.
        val jsonStr =
            innerText
                .replace("\\n", "")
                .replace("\\", "")
                .replace("\"{", "{")
                .replace("}\"", "}")
                .trim()
        // Malformed JSON becomes null after a warning is logged, so the WebView callback never
        // throws.
        val result = runCatching {
            adapter.fromJson(jsonStr)
        }
        result.exceptionOrNull()?.let { error ->
            MGReLogger.w(error)
        }
        return result.getOrNull()
    }

    fun toDataObjectForTesting(innerText: String) = toDataObject(innerText)

    /** テナントへ id を送信する */
    private fun sendToTenant(id: String) {
        // The guards run in a fixed order. The user-change check must come before the duplicate
        // check so that the same id is sent again after a different user signs in. currentUser
        // stays null until the first success, so that check is skipped before then.
        if (id.isEmpty()) return
        // 通信中は何も処理しない
        if (loading) return
        // ログインユーザーが変わったらキャッシュクリアする（キャッシュIDをクリアする）
        if (currentUser != null && currentUser != getCurrentUserString()) {
            oldId = null
        }
        // 同じ値の場合は2重通信しない
        if (oldId == id) return

        api.attachCode(id)
            .subscribeOn(schedulers.io())
            .subscribe(object : SingleObserver<CoreAttach> {
                override fun onSubscribe(d: Disposable) {
                    loading = true
                }

                override fun onSuccess(t: CoreAttach) {
                    loading = false
                    // oldId and currentUser change only on success, so a failed request lets the
                    // same id be retried on the next finished page.
                    oldId = id
                    currentUser = getCurrentUserString()
                    // reset runs only when save reports that a different account was stored.
                    if (save(t)) {
                        reset()
                    }
                }

                override fun onError(e: Throwable) {
                    loading = false
                    MGReLogger.w(e)
                }
            })
    }

    /** Standaloneの保存処理を実行 */
    internal fun save(coreAttach: CoreAttach?): Boolean {
        // Returns false for a null response, a null attachedUser or an account code equal to the
        // stored one. Otherwise it returns the result of saveAccount.
        val response = coreAttach ?: return false
        val attachedUser = response.attachedUser ?: return false
        val userCode = accountManager.prefs.userCode

        // 同じユーザーの場合は処理を行わない
        if (attachedUser.account.code == userCode) return false
        // account更新処理を実行
        return accountManager.saveAccount(
            attachedUser.authorization,
            attachedUser.account,
            attachedUser.appConfigurations
        )
    }

    /** Standaloneの成功時に各値をリセットして初期化 */
    internal fun reset() {
        // お知らせの未読を取得し直すようにする
        accountManager.prefs.informationLastUpdatedAt = null
        RxEventBus.post(RequestRefreshUnreadCountEvent)
        deviceManager.update()
    }

    /** アプリを再起動 */
    private fun restart() {
        deviceManager.update()
        val activity =
            application.activityLocator.mainActivityIntent
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
        application.startActivity(activity)
    }

    /** 処理対象のユーザーID */
    internal fun getCurrentUserString() = accountManager.prefs.userCode

    // This state is process-wide: it is shared by all instances and persists between pages.
    companion object {
        /** 最後に送信した ID を保存 */
        var oldId: String? = null

        private val atomicLoading = AtomicBoolean(false)

        /** 最終通信を行した対象ユーザを保持 */
        internal var currentUser: String? = null
    }

    // Both fields are nullable, so the adapter in FutureShopStandalone_FsStandaloneDataJsonAdapter
    // turns missing keys into null instead of failing.
    @JsonClass(generateAdapter = true)
    internal data class FsStandaloneData(
        @Json(name = "id")
        val id: String?,
        @Json(name = "membership_card_no")
        val membershipCardNo: String?
    )
}
