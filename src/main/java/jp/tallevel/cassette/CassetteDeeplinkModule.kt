/*
 * Handles deep links for the cassette host. onTargetUri checks the host and reads layout_id and an
 * optional group_id, then either switches to a bottom tab whose layout matches or resolves the
 * target through LayoutTree using the repository's latest maps. When no maps are cached, it
 * fetches them on an IO coroutine and switches back to Main before calling transit. transit either
 * shows the target inside a bottom tab by posting delayed bus events or opens CassetteActivity as
 * a modal. toBottomTabDeeplink builds URIs with the same query keys that getLayoutId and
 * doInsideLayoutDeeplink parse, so these methods must stay in step.
 */
package jp.tallevel.cassette

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast

import androidx.core.os.postDelayed

import jp.tallevel.app.event.CassetteLayoutDeeplinkEvent
import jp.tallevel.app.event.CassetteTabsRefreshRequestEvent
import jp.tallevel.cassette.core.LayoutTree
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.cassette.ui.CassetteActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.information.ui.list.kotlin.InformationListActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Obtained only through get(); the constructor defaults take the app-wide resource helper, bottom
 * navigation modules and repository.
 */
class CassetteDeeplinkModule private constructor(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val bottomTabs: List<TabModule> = MGReBaseApplication.getInstance().bottomNavigationModules,
    private val repository: CassetteLayoutRepository = CassetteLayoutRepository
): UriModelListener {
    companion object {
        private const val KEY_LAYOUT_ID = "layout_id"
        private const val KEY_GROUP_ID = "group_id"
        private var INSTANCE: CassetteDeeplinkModule? = null
        /**
         * The first call creates the instance and later calls return it; the second null check
         * inside synchronized stops two racing threads from each creating one.
         */
        fun get(): CassetteDeeplinkModule {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: CassetteDeeplinkModule().also { INSTANCE = it }
            }
        }
    }

    /**
     * Scheme prefix plus the cassette host string; toBottomTabDeeplink uses it as the base URI.
     */
    val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + resourceUtils.getString(targetUriId)

    override fun getTargetUriId(): Int {
        return R.string.app_host_cassette
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // Returning false leaves URIs for other hosts to other listeners.
        if (resourceUtils.getString(targetUriId) != hostName) return false
        // A missing or non-numeric layout_id, such as "abc", is logged and the URI is rejected.
        val layoutId = uri.getQueryParameter(KEY_LAYOUT_ID)?.toLongOrNull() ?: run {
            MGReLogger.w("layoutId is null")
            return false
        }
        val groupId = uri.getQueryParameter(KEY_GROUP_ID)?.toLongOrNull()
        // Each tab whose layout equals layoutId is selected and asked to refresh. Without group_id
        // the method stops here; with one, it falls through to transit so the group can be
        // targeted.
        bottomTabs.filterIsInstance<BaseCassetteModule>().forEach {
            if (it.layoutId == layoutId) {
                RxEventBus.post(CassetteTabsRefreshRequestEvent(it.layoutId))
                uriPageMoveListener.moveUriEvent(null, null, it.itemId, uri)
                if (groupId == null) return true
            }
        }
        val cvfi = uriPageMoveListener.activity as? CommonViewFeatureInterface
        // Null means no cached maps, so the blocking fetch below is needed.
        val latestMap = repository.getLatestMap()
        if (latestMap != null) {
            transit(layoutId, groupId, uriPageMoveListener, uri, latestMap, cvfi)
        }
        else {
            // The progress indicator turned on here is turned off at the start of transit.
            cvfi?.showProgress(true)
            CoroutineScope(Dispatchers.IO).launch {
                val maps = repository.blockingGetLatestMap(layoutId)
                withContext(Dispatchers.Main) {
                    transit(layoutId, groupId, uriPageMoveListener, uri, maps, cvfi)
                }
            }
        }
        // True is returned even while the maps are still loading in the background.
        return true
    }

    private fun transit(
        layoutId: Long,
        groupId: Long?,
        uriPageMoveListener: UriPageMoveListener,
        uri: Uri,
        maps: CassetteLayoutRepository.LatestMaps,
        cvfi: CommonViewFeatureInterface?
    ) {
        cvfi?.showProgress(false)
        // The tree is built from the maps and the bottom tab layout ids; the result's isValid,
        // isModal, rootId and targetLayoutId choose the branch below.
        LayoutTree(maps.maps, bottomTabLayoutIds).getDeeplinkLayout(layoutId, groupId).let { deeplinkLayout ->
            if (!deeplinkLayout.isValid) {
                uriPageMoveListener.activity?.let { activity ->
                    val message = resourceUtils.getString(R.string.error_can_not_display)
                    MGReLogger.w(RuntimeException(message))
                    // In other activities the message goes to an ApiErrorReceiver fragment, or to
                    // a Toast if none is found. From InformationListActivity it is deferred 300 ms
                    // and shown only through a receiver.
                    if (activity !is InformationListActivity) {
                        getApiReceiver(activity)?.showAlert(message)
                            ?: Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    } else {
                        // 遅延させてカレントの Activity でアラートを表示する
                        Handler(activity.mainLooper).postDelayed(300) {
                            MGReBaseApplication.getInstance().currentActivity?.let { currentActivity ->
                                getApiReceiver(currentActivity)?.showAlert(message)
                            }
                        }
                    }
                }
            } else {
                if (!deeplinkLayout.isModal) {
                    bottomTabs.filterIsInstance<BaseCassetteModule>().forEach { module ->
                        if (module.layoutId == deeplinkLayout.rootId) {
                            // 遷移前の生成状態を保持する
                            val isCreated = module.isCreated
                            uriPageMoveListener.moveUriEvent(null, null, module.itemId, uri)
                            // For example, with root 10, layoutId 10 and no group, nothing is
                            // posted. With layoutId 12 under root 10, a refresh is posted if the
                            // tab already existed, followed by a deeplink event targeting 12.
                            if (module.layoutId != layoutId || groupId != null) {
                                // 完全一致しているなら同じレイアウトが表示されるはずなので投げる必要なし
                                if (isCreated) {
                                    RxEventBus.post(CassetteTabsRefreshRequestEvent(deeplinkLayout.rootId))
                                }
                                val event = CassetteLayoutDeeplinkEvent(deeplinkLayout.rootId, deeplinkLayout.targetLayoutId, groupId)
                                CoroutineScope(Dispatchers.Main).launch {
                                    // Waits 200 ms when the tab already existed and 1000 ms when
                                    // it is newly created, then posts the event.
                                    delay(if (isCreated) 200 else 1000)
                                    RxEventBus.post(event)
                                }
                            }
                        }
                    }
                } else {
                    // モーダルで表示
                    val pushId = if (layoutId != deeplinkLayout.rootId) layoutId else null
                    val intent = CassetteActivity.createIntent(deeplinkLayout.rootId, groupId, pushId)
                    // NEW_TASK places the modal CassetteActivity on top of the existing task stack.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    uriPageMoveListener.activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Recomputed from bottomTabs on each access.
     */
    private val bottomTabLayoutIds: List<Long>
        get() = bottomTabs.filterIsInstance<BaseCassetteModule>().map { it.layoutId }

    override fun getTargetDetailIntent(
        activity: Activity,
        hostName: String,
        detailId: String
    ): Intent? {
        // This host never supplies a detail intent.
        return null
    }

    /**
     * ボタンの link を Deeplink にして返す
     * @return Link が指す deeplink、null なら Deeplink 化されない
     */
    fun toBottomTabDeeplink(link: Link.Layout): Uri? {
        // Only layouts shown as a bottom tab get a deeplink. For example, id 5 with group 7 gives
        // the scheme and host followed by ?layout_id=5&group_id=7.
        if (!bottomTabLayoutIds.contains(link.id)) return null
        val builder = Uri
            .parse(targetUrlScheme)
            .buildUpon()
            .appendQueryParameter(KEY_LAYOUT_ID, link.id.toString())
        link.groupId?.let {
            builder.appendQueryParameter(KEY_GROUP_ID, it.toString())
        }
        return builder.build()
    }

    fun getLayoutId(uri: Uri): Long? {
        // URIs for other hosts yield null, so doInsideLayoutDeeplink ignores them.
        if (uri.host != resourceUtils.getString(targetUriId)) {
            return null
        }
        return uri.getQueryParameter(KEY_LAYOUT_ID)?.toLongOrNull()
    }

    fun doInsideLayoutDeeplink(uri: Uri) {
        getLayoutId(uri)?.let { layoutId ->
            val groupId = uri.getQueryParameter(KEY_GROUP_ID)?.toLongOrNull()
            // Both the root and target ids are set to layoutId; the event is posted on Main after
            // 100 ms.
            val event = CassetteLayoutDeeplinkEvent(layoutId, layoutId, groupId)
            CoroutineScope(Dispatchers.Main).launch {
                delay(100)
                RxEventBus.post(event)
            }
        }
    }

    private fun getApiReceiver(activity: Activity?): ApiErrorReceiver? {
        // Searches the top-level fragments first, then one level of child fragments, and returns
        // the first ApiErrorReceiver found. Returns null if the activity is null, it has no
        // fragment manager, or no fragment matches.
        activity ?: return null
        (MGReViewUtils.getFragmentManager(activity))?.let { fm ->
            ((fm.fragments.firstOrNull {it is ApiErrorReceiver })
                ?: fm.fragments.flatMap {
                    it.childFragmentManager.fragments
                }.firstOrNull {it is ApiErrorReceiver })?.let {
                return it as ApiErrorReceiver
            }
        }
        return null
    }
}
