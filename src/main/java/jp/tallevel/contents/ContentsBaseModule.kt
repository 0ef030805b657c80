package jp.tallevel.contents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.PopupMenu

import androidx.fragment.app.Fragment

import jp.tallevel.app.event.ContentListRefreshRequestEvent
import jp.tallevel.contents.ui.ContentTopActivity
import jp.tallevel.contents.ui.container.ContentListContainerFragment
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

abstract class ContentsBaseModule :
    TabModule,
    UriModelListener {

    /**
     * Lazy because resource strings are looked up only on first use; it holds the built-in news
     * host and this module's own host.
     */
    private val targetHosts by lazy {
        listOf(NEWS_HOST_NAME_ID, hostStringId).map { ResourceUtils.getString(it) }
    }

    /** Get the root fragment */
    override fun getRootFragment(): Fragment {
        return ContentListContainerFragment.newInstance(bottomTabTitle, newsBottomTabIndex)
    }

    /** Return the news bottom tab hostname */
    abstract val hostStringId: Int

    /**
     * @return The news bottom tab title
     */
    private val bottomTabTitle: String
        get() {
            // Inflates the menu into a throwaway PopupMenu only to read the first item's title; an
            // empty menu yields an empty title.
            val popupMenu = PopupMenu(MGReBaseApplication.appContext, null)
            popupMenu.inflate(bottomMenuResourceId)
            val menu = popupMenu.menu
            return if (menu.size() > 0) {
                menu.getItem(0).title.toString()
            } else ""
        }

    /** Get the bottom tab index for the news module */
    abstract val newsBottomTabIndex: Int

    /** Get the bottom menu resource id */
    abstract val bottomMenuResourceId: Int

    /** Return the item parameter/id for the news*/
    abstract val itemId: Int

    /** @return true */
    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    /** @return bottom menu resource id */
    override fun getBottomNavigationMenuId(): Int {
        return bottomMenuResourceId
    }

    /** Get the host string resource id */
    override fun getTargetUriId(): Int {
        return hostStringId
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri,
    ): Boolean {
        // Hosts outside targetHosts return false so another module can handle the link.
        if (targetHosts.contains(hostName)) {
            val id = ResourceUtils.getString(targetUriId)
            val newsId = ContentsListTabExt.getNewsId(uri) ?: ""
            val tabId = ContentsListTabExt.getTabId(uri)
            MGReLogger.d("### news_id=%s", newsId)
            MGReLogger.d("### tab_id=%s", tabId)
            // A news_id of "" counts as absent, since a missing parameter is mapped to "" above.
            if (newsId.isNotEmpty()) { // Detail
                // A detail link on the shared news host is refused unless this module sits at
                // bottom tab 0, so only the first tab takes generic news details.
                if (hostName != id && newsBottomTabIndex != 0) {
                    return false
                }
                uriPageMoveListener.moveUriEvent(id, newsId, itemId, uri)
            } else { // List
                // Not a bottom tab: the news list opens as a modal instead.
                if (!UriPageMoveManager.containsBottomModules(javaClass)) {
                    uriPageMoveListener.getActivity().startActivity(
                        ContentTopActivity.createIntent(bottomTabTitle, newsBottomTabIndex)
                    )
                    return true
                }
                uriPageMoveListener.moveUriEvent(null, null, itemId, uri)
                if (tabId != null) {
                    // The refresh is posted at once, but the tab switch goes through the main
                    // looper, so it runs only after the current message finishes and the list can
                    // react to the refresh first.
                    RxEventBus.post(ContentListRefreshRequestEvent(tabId))
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        RxEventBus.post(
                            ContentListDeepLinkTabTransitionEvent(
                                id,
                                newsBottomTabIndex,
                                tabId,
                            )
                        )
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Get an [Intent] for a content detail page.
     *
     * @param activity   [Activity]
     * @param hostName ホスト名 (例: news)
     * @param detailId 最後のpathSegment (例: 1234)
     * @return [Intent], or null if the host does not match
     */
    override fun getTargetDetailIntent(
        activity: Activity,
        hostName: String,
        detailId: String,
    ): Intent? {
        val id = ResourceUtils.getString(targetUriId)
        return if (id == hostName) {
            // Throws NumberFormatException when detailId is not a whole number, e.g. "abc".
            ContentDetailActivity.createIntent(detailId.toLong())
        } else null
    }

    companion object {
        private val NEWS_HOST_NAME_ID: Int = R.string.app_host_news
        const val MOVE_TAB_ACTION_DELAYED = 500L

        /**
         * Lazily returns the companion object itself, so get() always hands back the same
         * instance.
         */
        private val singleton: Companion by lazy { Companion }

        fun get(): Companion = singleton
    }
}
