/*
 * Builds engagement-analytics events for web opens, bottom-tab selections and in-app web page
 * views, using string resources for category and action, and passes them to gaManager. prefs,
 * resourceUtils and _gaManager are public vars, so they can be replaced. gaManager uses _gaManager
 * when it is set and otherwise asks the application on each access.
 */
package jp.tallevel.core.manager.ga

import android.net.Uri
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.UserInfo
import jp.co.brimetec.engagementanalytics.jwt.MGReJwtUtil
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.extensions.isHttp

object EngagementAnalyticsUtil {
    var prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
    var resourceUtils: ResourceUtils = ResourceUtils

    val gaManager: GAManagerInterface
        get() = _gaManager ?: MGReBaseApplication.getGAManagerInterface()

    var _gaManager: GAManagerInterface? = null

    /**
     * The defaults read the stored credentials at call time. If the token gives no payload, an
     * empty UserInfo is returned and userCode is dropped.
     */
    fun getUserInfo(userCode: String? = prefs.userCode, token: String? = prefs.token): UserInfo {
        val tokenPayload = MGReJwtUtil.toPayload(token) ?: return UserInfo()
        return UserInfo(userCode, tokenPayload.mgreId)
    }

    fun sendWebOpenEvent(uri: Uri) {
        val event = Event(resourceUtils.getString(R.string.ea_web_browser_category),
                resourceUtils.getString(R.string.ea_general_action_open),
                uri.host)
        gaManager.trackingEvent(event)
    }

    /**
     * Parse or send failures are logged as warnings and not rethrown.
     */
    fun sendWebOpenEvent(url: String) {
        try {
            val uri = Uri.parse(url)
            sendWebOpenEvent(uri)
        } catch (e: Exception) {
            MGReLogger.w(e)
        }
    }

    /**
     * index is sent as its string form, e.g. 2 becomes "2".
     */
    fun sendBottomTabSelectEvent(title: String, index: Int) {
        val event = Event(resourceUtils.getString(R.string.ea_bottomtab_item_select_category),
                resourceUtils.getString(R.string.ea_bottomtab_item_select_action),
                title, index.toString())
        gaManager.trackingEvent(event)
    }

    fun sendWebViewPageViewEvent(url: String) {
        runCatching { Uri.parse(url) }
                .onSuccess { uri ->
                    if (!uri.isHttp) return
                    val event = Event(resourceUtils.getString(R.string.ea_webview_category),
                            resourceUtils.getString(R.string.ea_webview_page_view_action),
                            uri.path, uri.host)
                    gaManager.trackingEvent(event, false)
                }
                .onFailure {
                    MGReLogger.w(it)
                }
    }
}
