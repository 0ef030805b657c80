/*
 * Sends analytics calls to two optional backends: a Firebase Analytics client and an
 * EngagementAnalytics instance. Each backend stays null until its setter is called, and until then
 * any call meant for it is skipped. Screen views go to Engagement Analytics as the ScreenView
 * object, and to Firebase as a name built from the screen name plus a label/value suffix. Events
 * and application events such as push, in-store and deeplink go to one or both backends, depending
 * on the method. A local map records dimensions set through setCustomDimension so subclasses can
 * query them, and setCustomDimensionVos depends on a fixed call order.
 */
package jp.tallevel.core.manager.ga

import android.net.Uri
import androidx.annotation.VisibleForTesting
import jp.co.brimetec.engagementanalytics.EngagementAnalytics
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.Ext
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.co.brimetec.engagementanalytics.model.Action
import jp.co.brimetec.engagementanalytics.model.Label
import jp.co.brimetec.engagementanalytics.model.Value
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.ga.data.FaScreenClass
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * The default argument fetches the application singleton when the object is constructed; only
 * setUserCode reads it, to look up a tenant-specific Firebase user id.
 */
open class GAManager(
    private var mgreBaseApplication: MGReBaseApplication = MGReBaseApplication.getInstance()
) : GAManagerInterface {

    /**
     * The JvmName lets this property setter coexist with the fluent setFirebaseAnalyticsClient
     * below, whose JVM signature would otherwise clash.
     */
    @set:VisibleForTesting
    @set:JvmName("setFirebaseAnalyticsClientValue")
    var firebaseAnalyticsClient: FirebaseAnalyticsClient? = null

    @set:VisibleForTesting
    @set:JvmName("setEngagementAnalyticsValue")
    var engagementAnalytics: EngagementAnalytics? = null

    /**
     * Holds only values passed to setCustomDimension; one-time dimensions are never stored here.
     */
    private val customDimensions: MutableMap<Int, String> = mutableMapOf()

    /**
     * Returns this so the setters chain, e.g.
     * GAManager().setFirebaseAnalyticsClient(c).setEngagementAnalytics(e).
     */
    fun setFirebaseAnalyticsClient(firebaseAnalyticsClient: FirebaseAnalyticsClient): GAManager {
        this.firebaseAnalyticsClient = firebaseAnalyticsClient
        return this
    }

    fun setEngagementAnalytics(engagementAnalytics: EngagementAnalytics?): GAManager {
        this.engagementAnalytics = engagementAnalytics
        return this
    }

    /**
     * Both backends receive the same flag; the local map is cleared only when it is true, so
     * passing false keeps recorded dimensions.
     */
    override fun startNewSession(clearCustomDimensions: Boolean) {
        firebaseAnalyticsClient?.startNewSession(clearCustomDimensions)
        engagementAnalytics?.startNewSession(clearCustomDimensions)
        if (clearCustomDimensions) {
            customDimensions.clear()
        }
    }

    override fun setCustomDimension(index: Int, value: String?) {
        firebaseAnalyticsClient?.setCustomDimension(index, value)
        // A null value removes the entry, so hasCustomDimension(index) then returns false.
        if (value == null) {
            customDimensions.remove(index)
        } else {
            customDimensions[index] = value
        }
    }

    /**
     * Firebase only, and nothing is recorded locally, so hasCustomDimension does not see this
     * index.
     */
    override fun setOneTimeCustomDimension(index: Int, value: String?) {
        firebaseAnalyticsClient?.setOneTimeCustomDimension(index, value)
    }

    override fun trackingPage(screenView: ScreenView, faScreenName: String?) {
        trackingPage(
            screenView, faScreenName, null
        )
    }

    override fun trackingPage(
        screenView: ScreenView?, faScreenName: String?, screenClass: FaScreenClass?
    ) {
        // With a null screenView, Engagement Analytics receives nothing, but Firebase is still
        // sent a screen name.
        screenView?.let {
            engagementAnalytics?.sendScreenName(it)
        }
        var suffix = ""
        val label = screenView?.label.orEmpty()
        val value = screenView?.value.orEmpty()
        // Suffix examples: label "a" alone gives "/a", value "b" alone gives "/b", both give
        // "/b_a" (value first), neither gives no suffix.
        if (label.isNotEmpty() || value.isNotEmpty()) {
            suffix = when {
                label.isNotEmpty() && value.isEmpty() -> {
                    "/$label"
                }
                label.isEmpty() && value.isNotEmpty() -> {
                    "/$value"
                }
                else -> {
                    "/${value}_${label}"
                }
            }
        }
        // A non-null faScreenName wins and the suffix is dropped; if screenView and faScreenName
        // are both null, the template inserts the text "null".
        firebaseAnalyticsClient?.sendScreenName(
            faScreenName ?: "${screenView?.screenName}$suffix",
            screenView?.customFields,
            screenClass
        )
    }

    /**
     * Engagement Analytics always gets the event; Firebase gets it only when faAutoSend is true,
     * named category_action, e.g. "home" and "tap" give "home_tap".
     */
    override fun trackingEvent(event: Event, faAutoSend: Boolean) {
        engagementAnalytics?.sendEvent(event)
        if (faAutoSend) {
            val key = "${event.category}_${event.action}"
            firebaseAnalyticsClient?.sendFaEvent(
                key, event.value, event.label, event.customFields
            )
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated(
        "不要なため削除予定", ReplaceWith("trackingEvent(event, sendEvent)")
    )
    /**
     * Reaches Firebase only, through its three-argument sendFaEvent.
     */
    override fun trackingFaEvent(contentType: String, itemId: String?, itemName: String?) {
        firebaseAnalyticsClient?.sendFaEvent(contentType, itemId, itemName)
    }

    /**
     * VOSカスタムディメンションをセット
     */
    fun setCustomDimensionVos(vos: String, notificationId: String? = null) {
        // Order: a new session starts without clearing dimensions, then the one-time VOS dimension
        // is set, then the push event is sent.
        startNewSession(false)
        setOneTimeCustomDimension(
            ResourceUtils.getInteger(
                R.integer.ga_custom_dimension_vos
            ), vos
        )

        // Fallback keeps only the digits of vos, e.g. "ab12c3" gives "123".
        val safetyNotificationId = notificationId ?: vos.replace("[^0-9]".toRegex(), "")
        sendPushEvent(safetyNotificationId, vos)
    }

    /**
     * ユーザーコードをセット
     *
     * [Firebase Analytics] User IDも自動で送信されます。
     * [Engagement Analytics] Userオブジェクトを送信します。
     *
     * @param userCode 必須のuserCode
     * @param token 必須のtoken
     */
    fun setUserCode(userCode: String, token: String) {
        // A non-null tenant id replaces userCode for Firebase only; Engagement Analytics always
        // gets userCode and token.
        val customFirebaseUserId = mgreBaseApplication.tenantApiLocator.accountManagerOnTenant?.getCustomFirebaseUserId()
        firebaseAnalyticsClient?.setUserCode(customFirebaseUserId ?: userCode)
        val userInfo = EngagementAnalyticsUtil.getUserInfo(userCode, token)
        engagementAnalytics?.setUser(userInfo)
    }

    /**
     * ユーザーコードをクリア
     *
     * [Firebase Analytics] User IDはnullになります。
     * [Engagement Analytics] Userオブジェクトはnullになります。
     */
    fun clearUserCode() {
        firebaseAnalyticsClient?.setUserCode(null)
        engagementAnalytics?.setUser(null)
    }

    /**
     * Engagement Analytics install
     */
    fun sendInstallEvent() {
        engagementAnalytics?.installEvent()
    }

    /**
     * Engagement Analytics push
     */
    fun sendPushEvent(id: String, vos: String) {
        // Engagement Analytics records start/push with the id; Firebase receives the vos string as
        // the source.
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_START, APPLICATION_LABEL_PUSH, id)
        firebaseAnalyticsClient?.sendSourceEvent(vos)
    }

    /**
     * Engagement Analytics inStore
     */
    fun sendInStoreEvent(storeId: String) {
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_START, APPLICATION_LABEL_IN_STORE, storeId)
        firebaseAnalyticsClient?.sendInStoreEvent(storeId)
    }


    /**
     * Engagement Analytics login
     */
    fun sendLoginEvent() {
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_LOGIN)
    }

    /**
     * Engagement Analytics logout
     */
    fun sendLogoutEvent() {
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_LOGOUT)
    }

    /**
     * Engagement Analytics newUser
     */
    fun sendNewUserEvent() {
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_START, APPLICATION_LABEL_NEW_USER)
    }

    /**
     * Engagement Analytics promoted
     */
    fun sendPromotedEvent() {
        engagementAnalytics?.sendApplicationEvent(APPLICATION_LABEL_PROMOTED)
    }

    /**
     * Engagement Analytics fdl
     */
    fun sendFdlEvent(uri: Uri) {
        // Uses a literal "fdl" label and the full URI string as the value.
        engagementAnalytics?.sendApplicationEvent(
            Action(APPLICATION_ACTION_START),
            Label("fdl"),
            Value(uri.toString())
        )
    }

    /**
     * Engagement Analytics extra value
     */
    fun setExtraValue(key: Ext.Type, value: String?) {
        engagementAnalytics?.setExtValue(key, value)
    }

    /**
     * Engagement Analytics deeplink
     */
    fun sendDeeplinkEvent(uri: Uri) {
        // Silent URIs produce no event at all.
        if (UrlSchemeUtil.isSilent(uri)) {
            return
        }
        val cleanedDeeplink = uri.getQueryParameter("KeyNotificationId")?.let {
            if (it.isBlank()) {
                uri.toString()
            } else {
                val builder = uri.buildUpon().clearQuery()
                // queryParameterNames has no duplicates and getQueryParameter returns the first
                // value, so a key repeated in the URI is rebuilt with only its first value.
                uri.queryParameterNames.forEach { key ->
                    if (key != "KeyNotificationId") {
                        builder.appendQueryParameter(key, uri.getQueryParameter(key))
                    }
                }
                builder.build().toString()
            }
        } ?: uri.toString()
        engagementAnalytics?.sendApplicationEvent(
            Action(APPLICATION_ACTION_START),
            Label(APPLICATION_LABEL_DEEPLINK),
            Value(cleanedDeeplink)
        )
    }

    /**
     * Engagement Analytics force send immediately
     */
    fun flush() {
        engagementAnalytics?.flush()
    }

    /**
     * True only for indices given a non-null value via setCustomDimension since the last clearing
     * startNewSession.
     */
    protected fun hasCustomDimension(index: Int): Boolean {
        return customDimensions.containsKey(index)
    }

    /**
     * Action and label strings sent to Engagement Analytics application events.
     */
    companion object {
        private const val APPLICATION_ACTION_START = "start"
        private const val APPLICATION_ACTION_LOGIN = "login"
        private const val APPLICATION_ACTION_LOGOUT = "logout"
        private const val APPLICATION_LABEL_PUSH = "push"
        private const val APPLICATION_LABEL_IN_STORE = "in_store"
        private const val APPLICATION_LABEL_NEW_USER = "new_user"
        private const val APPLICATION_LABEL_PROMOTED = "promoted"
        private const val APPLICATION_LABEL_DEEPLINK = "deeplink"
    }
}
