/*
 * Wraps a FirebaseAnalytics handle to log screen views, select-content events, the user id, user
 * properties and two custom events (launch source and in-store). Most calls return the client so
 * that calls can be chained. getInstance lazily creates the process-wide instance, and initialize
 * attaches the handle and a logger with debug output off. initialize must run before any method
 * that logs, because logger is lateinit. Every Firebase call is skipped while firebaseAnalytics is
 * null, and setCustomDimension and setOneTimeCustomDimension only write to the logger.
 */
package jp.tallevel.core.manager.ga

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.tallevel.core.manager.ga.data.FaScreenClass
import kotlin.jvm.JvmStatic

open class FirebaseAnalyticsClient private constructor() {
    companion object {
        private const val KEY_NAME_SOURCE = "source"
        private const val KEY_NAME_IN_STORE_CODE = "store_code"
        private const val NAME_SOURCE_EVENT_NAME = "mgre_start_launch"
        private const val NAME_IN_STORE_EVENT_NAME = "mgre_in_store"
        private const val DEFAULT_SESSION_TIMEOUT_SEC: Long = 1800

        private var instance: FirebaseAnalyticsClient? = null

        @JvmStatic
        fun getInstance(): FirebaseAnalyticsClient =
            instance ?: synchronized(this) {
                FirebaseAnalyticsClient().also {
                    instance = it
                }
            }

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun initialize(context: Context): FirebaseAnalyticsClient {
            return getInstance().also {
                it.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                it.logger = DebugLogger(false)
            }
        }

        @VisibleForTesting
        fun createForTesting(firebaseAnalytics: FirebaseAnalytics): FirebaseAnalyticsClient {
            return FirebaseAnalyticsClient().also {
                it.firebaseAnalytics = firebaseAnalytics
                it.logger = DebugLogger(false)
            }
        }
    }

    /**
     * Stays null until initialize or createForTesting sets it; the private setter keeps outside
     * code from replacing it.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
        private set
    lateinit var logger: FirebaseAnalyticsClientLogger

    // seconds
    var sessionTimeoutSec: Long = DEFAULT_SESSION_TIMEOUT_SEC
        set(value) {
            // Zero or negative values are ignored and the previous value is kept. For example, 900
            // sends 900000 ms to Firebase.
            if (0 >= value) return
            // Firebase expects milliseconds
            firebaseAnalytics?.setSessionTimeoutDuration(value * 1000)
            // The field is stored even when firebaseAnalytics is null, and nothing sends the value
            // to Firebase later.
            field = value
        }

    /**
     * With a null activity only a warning is logged and nothing is sent; otherwise the activity's
     * simple class name becomes the screen class.
     */
    @Deprecated("deprecated", ReplaceWith("sendScreenName(screenName: String)"))
    fun sendScreenName(activity: Activity?, screenName: String): FirebaseAnalyticsClient {
        return if (activity != null) {
            logger.log("screenName: $screenName")
            firebaseAnalytics?.setCurrentScreen(activity, screenName, activity.javaClass.simpleName)
            this
        } else {
            logger.logWarn("screenName: activity is null")
            this
        }
    }

    fun sendScreenName(screenName: String, customFields: CustomFields? = null): FirebaseAnalyticsClient {
        return sendScreenName(screenName, customFields, null)
    }

    fun sendScreenName(screenName: String, customFields: CustomFields? = null, screenClass: FaScreenClass? = null): FirebaseAnalyticsClient {
        logger.log("screenName: $screenName")
        // Custom fields are written after the screen name and class, so a custom key equal to
        // either of them replaces it in the bundle.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            screenClass?.let {
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass.value)
            }
            customFields?.keyValues?.forEach {
                putString(it.key, it.value)
            }
        }
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        return this
    }

    open fun sendFaEvent(contentType: String, itemId: String? = null, itemName: String? = null, customFields: CustomFields? = null) {
        logger.log("sendEvent. contentType=${contentType}, itemId=${itemId}, itemName=${itemName}")
        firebaseAnalytics?.let { analytics ->
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
                // A missing item id or item name is sent as an empty string instead of being left
                // out.
                putString(FirebaseAnalytics.Param.ITEM_ID, itemId ?: "")
                putString(FirebaseAnalytics.Param.ITEM_NAME, itemName ?: "")

                customFields?.keyValues?.forEach {
                    putString(it.key, it.value)
                }
            }
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }

    /**
     * Only logs, and clears the user id when asked; no other Firebase session call is made.
     */
    fun startNewSession(clearCustomDimensions: Boolean): FirebaseAnalyticsClient {
        logger.log("startNewSession")
        if (clearCustomDimensions) {
            clearCustomDimensions()
        }

        return this
    }

    fun setCustomDimension(key: Int, value: String?): FirebaseAnalyticsClient {
        logger.log("customDimension: key=${key}, value=${value}")
        return this
    }

    fun setOneTimeCustomDimension(key: Int, value: String?): FirebaseAnalyticsClient {
        logger.log("oneTimeCustomDimension: key=${key}, value=${value}")
        return this
    }

    fun clearCustomDimensions(): FirebaseAnalyticsClient {
        logger.log("clearCustomDimensions")
        // Clearing the user id is the only Firebase effect, because the dimension setters store
        // nothing that could be cleared.
        firebaseAnalytics?.setUserId(null)
        return this
    }

    fun setUserCode(userCode: String?): FirebaseAnalyticsClient {
        logger.log("userCode=$userCode")
        firebaseAnalytics?.setUserId(userCode)
        return this
    }

    fun setProperty(name: String, value: String?) {
        logger.log("setProperty: name=${name}, value=${value}")
        firebaseAnalytics?.setUserProperty(name, value)
    }

    fun sendSourceEvent(source: String?) {
        logger.log("setSourceProperty: source=$source")
        firebaseAnalytics?.let { analytics ->
            val bundle = Bundle().apply {
                // A null source is still put into the bundle and the event is sent.
                putString(KEY_NAME_SOURCE, source)
            }
            analytics.logEvent(NAME_SOURCE_EVENT_NAME, bundle)
        }
    }

    fun sendInStoreEvent(storeId: String?) {
        logger.log("setInStoreProperty: storeId=${storeId}")
        firebaseAnalytics?.let { analytics ->
            val bundle = Bundle().apply {
                // As with the source event, a null store id is still sent.
                putString(KEY_NAME_IN_STORE_CODE, storeId)
            }
            analytics.logEvent(NAME_IN_STORE_EVENT_NAME, bundle)
        }
    }

    /**
     * Returns false for every key, because no dimension values are kept.
     */
    fun hasCustomDimension(key: Int): Boolean {
        logger.log("hasCustomDimension: key=${key}")
        return false
    }
}
