/*
 * Finds the hosting Activity or FragmentManager for any Context or View by walking down
 * ContextWrapper base contexts. It also starts ACTION_VIEW intents and reports web links to
 * engagement analytics. Both launch methods start the activity first and only then send the event.
 * The event goes through the mutable engagementAnalyticsUtil field, so the reporter can be
 * replaced.
 */
package jp.tallevel.core.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil

object MGReViewUtils {

    // FragmentManagerの取得
    fun getFragmentManager(context: Context?): FragmentManager? {
        // Only AppCompatActivity yields a manager; a ContextWrapper is unwrapped through
        // baseContext until one is found, and any other context gives null.
        return when (context) {
            is AppCompatActivity -> context.supportFragmentManager
            is ContextWrapper -> getFragmentManager(context.baseContext)
            else -> null
        }
    }

    // Activityの取得
    fun getActivity(context: Context?): Activity? {
        // A null context stops the search. A ContextWrapper that is itself an Activity is
        // returned, otherwise its baseContext is checked recursively, and any other context gives
        // null.
        return when (context) {
            null -> null
            is ContextWrapper -> {
                return if (context is Activity) {
                    context
                } else {
                    getActivity(context.baseContext)
                }
            }
            else -> null
        }
    }

    fun getActivity(view: View?): Activity? = getActivity(view?.context)

    // URIからActivity起動 (一緒にEA Eventを流す)
    fun startActivityForActionView(context: Context?, uri: Uri) {
        context ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        // Only http and https count as a web open, so a custom-scheme deep link is launched
        // without an event.
        if (uri.scheme == "http" || uri.scheme == "https") {
            engagementAnalyticsUtil.sendWebOpenEvent(uri)
        }
    }

    // Intentからの起動
    fun startActivityForActionViewIntent(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        context.startActivity(intent)

        // An intent with no data is still launched but sends no event.
        val data = intent.data ?: return
        if (data.scheme == "http" || data.scheme == "https") {
            engagementAnalyticsUtil.sendWebOpenEvent(data)
        }
    }

    // EA Event
    var engagementAnalyticsUtil = EngagementAnalyticsUtil
}
