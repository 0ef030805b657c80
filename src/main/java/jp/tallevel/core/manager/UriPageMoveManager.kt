/*
 * Routes a URI to the screen or app that should open it. A URI in the app's own scheme is offered
 * to the registered listeners in order, after any bottom-tab badge it requests has been applied.
 * Other URIs open through the web handler, a parsed intent: URI or a plain ACTION_VIEW, with store
 * and error-dialog fallbacks. The companion holds one shared instance, so init must run before
 * openUri or containsUriModelListener, because reading an unset lateinit property throws.
 */
package jp.tallevel.core.manager

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.core.net.toUri
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.IntentUtils
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.URLUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.BottomNavigationActivityInterface
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.core.ui.util.UriSilentActionModelListener
import java.net.URISyntaxException

/**
 * Keeps its own copy of the listener list. The bottom tabs come from the application unless the
 * caller passes them in.
 */
class UriPageMoveManager(
    list: List<UriModelListener>,
    private val bottomTabs: List<TabModule> = MGReBaseApplication.instance.bottomNavigationModules,
    private val resourceUtils: ResourceUtils = ResourceUtils,
) {
    companion object {
        /**
         * Reading this before init has run throws UninitializedPropertyAccessException.
         */
        lateinit var uriPageMoveManager: UriPageMoveManager

        fun init(targetList: List<UriModelListener>) {
            // Only the first call builds the instance. The list passed to any later call is
            // ignored.
            if (!::uriPageMoveManager.isInitialized) {
                uriPageMoveManager = UriPageMoveManager(targetList)
            }
        }
        
        @JvmStatic
        fun openUri(scheme: String?, uriPageMoveListener: UriPageMoveListener): Boolean {
            // A null or empty string returns false without touching the shared instance.
            return if (scheme.isNullOrEmpty()) {
                false
            } else {
                openUri(scheme.toUri(), uriPageMoveListener)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun openUri(uri: Uri?, uriPageMoveListener: UriPageMoveListener, defaultSystem: Boolean = false): Boolean {
            // The result of URLUtils.replaceWithUserCode, not the caller's uri, is what gets
            // routed and logged.
            val _uri = URLUtils.replaceWithUserCode(uri)
            return uriPageMoveManager.actionEvent(_uri, uriPageMoveListener, defaultSystem)
        }

        fun <T> containsBottomModules(klass: Class<T>): Boolean {
            // Reads the application's modules directly, not the bottomTabs held by the shared
            // instance.
            return MGReBaseApplication.instance.bottomNavigationModules.filterIsInstance(klass).isNotEmpty()
        }

        fun <T> containsUriModelListener(klass: Class<T>): Boolean {
            return uriPageMoveManager.getTargetListener().filterIsInstance(klass).isNotEmpty()
        }
    }

    /**
     * Copied so that later changes to the caller's list do not alter routing order.
     */
    private val targetList = ArrayList(list)

    /**
     * Hands out the internal ArrayList typed as a read-only List.
     */
    fun getTargetListener(): List<UriModelListener> {
        return targetList
    }

    /**
     * Returns false only when an intent or other-scheme URI finds nothing to launch. Every other
     * path, including an app-scheme URI that no listener accepts, returns true.
     */
    private fun actionEvent(uri: Uri?, uriPageMoveListener: UriPageMoveListener, defaultSystem: Boolean): Boolean {
        // Null and opaque URIs (those with no "/" after the scheme, such as mailto:x) go straight
        // to the last branch.
        if (uri != null && !uri.isOpaque) {
            val hp = uri.host + uri.path

            // VosとKeyNotificationIdの取得、セットを行う
            val vos = uri.getQueryParameter("vos")
            // The dimension is set only when vos is present. KeyNotificationId may still be null.
            if (vos != null) {
                val keyNotificationId = uri.getQueryParameter("KeyNotificationId")
                MGReBaseApplication.getGAManager().setCustomDimensionVos(vos, keyNotificationId)
            }

            val scheme = uri.scheme

            MGReLogger.d("### url: $uri")
            MGReLogger.d("### host+path: $hp")
            MGReLogger.d("### vos: $vos")
            MGReLogger.d("### scheme: $scheme")

            // Sent for every hierarchical URI, before it is known whether anything can handle it.
            MGReBaseApplication.getGAManager().sendDeeplinkEvent(uri)

            // アプリのurlSchemeを判断
            if (scheme != null && scheme == UrlSchemeUtil.scheme) {
                // Runs before the listeners, so the badge updates even if no listener accepts the
                // URI.
                showBadgeIfNeeded(uri, uriPageMoveListener)

                // The first listener that returns true wins, so list order decides precedence.
                for (target in targetList) {
                    // A silent URI reaches only UriSilentActionModelListener targets. Other
                    // listeners are skipped for it rather than given onTargetUri.
                    if (UrlSchemeUtil.isSilent(uri)) {
                        if (target is UriSilentActionModelListener && target.onSilentActionUri(uriPageMoveListener, hp, uri)) {
                            return true
                        }
                    } else if (target.onTargetUri(uriPageMoveListener, hp, uri)) {
                        return true
                    }
                }
            } else {
                // http(s)の場合はMGReWebHandlerで開く
                if (URLUtils.isHttp(uri) && !defaultSystem) {
                    // When defaultSystem is true, an http(s) URI falls past this check into the
                    // generic ACTION_VIEW branch.
                    MGReWebHandler.openWebSite(uriPageMoveListener.activity, uri)
                } else if (URLUtils.isIntent(uri)) {
                    // intentの場合
                    try {
                        val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                        // Adding BROWSABLE, clearing component and selector, and removing every
                        // URI-grant flag limits the parsed intent to implicit browsable activities
                        // that receive no URI permissions.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        intent.flags = intent.flags and (
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                            ).inv()

                        val manager = uriPageMoveListener.activity.packageManager
                        val info = intent.resolveActivity(manager)
                        var launchIntent = intent

                        // If nothing resolves, a package named in the intent leads to its store
                        // page. With no package, nothing is launched and false is returned.
                        if (info == null) {
                            val packageName = intent.getPackage()

                            if (packageName != null) {
                                launchIntent = Intent(Intent.ACTION_VIEW)
                                launchIntent.data = "market://details?id=$packageName".toUri()
                            } else {
                                launchIntent = null
                            }
                        }

                        if (launchIntent != null) {
                            MGReViewUtils.startActivityForActionViewIntent(uriPageMoveListener.activity, launchIntent)
                        } else {
                            MGReLogger.w("can not handle urlscheme: %s", uri.toString())
                            return false
                        }
                    } catch (e: URISyntaxException) {
                        // A malformed intent: URI is only logged and still counts as handled.
                        MGReLogger.w(e)
                        return true
                    }
                } else {
                    val manager = uriPageMoveListener.activity.packageManager

                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // The URI is opened whether or not it resolves. A failed lookup just logs a
                    // warning and tries anyway.
                    if (intent.resolveActivity(manager) != null) {
                        MGReViewUtils.startActivityForActionView(uriPageMoveListener.activity, uri)
                    } else {
                        try {
                            MGReLogger.w("can not resolve: %s", uri.toString())
                            MGReViewUtils.startActivityForActionView(uriPageMoveListener.activity, uri)
                            // Returns true as soon as the launch call throws nothing.
                            return true
                        } catch (e: Exception) {
                            MGReLogger.w(e)
                            MGReLogger.w("can not handle urlscheme: %s", uri.toString())

                            // Store fallback built from the URI. If it is null or its launch
                            // throws, the error dialog follows.
                            val googlePlayIntent = IntentUtils.getGooglePlayIntent(uri)

                            if (googlePlayIntent != null) {
                                try {
                                    MGReViewUtils.startActivityForActionViewIntent(uriPageMoveListener.activity, googlePlayIntent)
                                    return true
                                } catch (e: Exception) {
                                    MGReLogger.w(e)
                                }
                            }

                            // Shown 300 ms later on the main thread, on whichever activity is
                            // current then, which may not be the listener's activity. A missing
                            // activity or fragment manager skips the dialog silently.
                            Handler(MGReBaseApplication.instance.mainLooper).postDelayed({
                                val activity = MGReBaseApplication.instance.currentActivity

                                if (activity != null) {
                                    val fragmentManager = MGReViewUtils.getFragmentManager(activity)
                                    if (fragmentManager != null) {
                                        try {
                                            AlertDialogFragment.newInstance(ResourceUtils.getString(R.string.error_can_not_display))
                                                .setDialogListener(object : AlertDialogFragment.DialogListener {
                                                    override fun onPositiveButtonClick() {}

                                                    override fun onNegativeButtonClick() {}

                                                }).show(fragmentManager, null)
                                        } catch (e1: Exception) {
                                            MGReLogger.w(e1)
                                        }
                                    }
                                }
                            }, 300)
                        }

                        // Returns false at once, before the delayed dialog appears.
                        return false
                    }
                }

            }

            return true

        } else {
            // Called for every null or opaque URI before the launch is tried.
            MGReBaseApplication.instance.cancelNextStartup()
            if (uri != null) {
                try {
                    MGReViewUtils.startActivityForActionView(uriPageMoveListener.activity, uri)
                } catch (e: ActivityNotFoundException) {
                    MGReLogger.e(e)
                }
            }
            // Returns true even for a null uri or a failed launch.
            return true
        }
    }

    // badgeクエリに応じて、対象のボトムタブのバッジを表示・非表示にする
    private fun showBadgeIfNeeded(uri: Uri?, uriPageMoveListener: UriPageMoveListener) {
        if (uri == null) {
            return
        }

        // The badge needs a host to match a listener, and an activity that implements
        // BottomNavigationActivityInterface.
        val host = uri.host ?: return

        val activity = uriPageMoveListener.activity

        val bottomNavActivity = activity as? BottomNavigationActivityInterface ?: return

        // The host is compared with each listener's target string resource, and the first match is
        // used. For example, host "coupon" matches a listener whose targetUriId resource reads
        // "coupon".
        val hostListener = targetList.firstOrNull { host == resourceUtils.getString(it.targetUriId) } ?: return

        // Without a badge parameter nothing changes. Kotlin's toBoolean gives true only for "true"
        // in any case, so badge=yes hides the badge instead of showing it.
        val badge = uri.getQueryParameter("badge")?.run {
            try {
                toBoolean()
            } catch (e: Exception) {
                MGReLogger.w(e)
                null
            }
        } ?: return

        // Optional. "5" gives 5, while "abc" is logged and becomes null before being passed to
        // showBadge.
        val badgeValue = uri.getQueryParameter("badge_value")?.run {
            try {
                toInt()
            } catch (e: Exception) {
                MGReLogger.w(e)
                null
            }
        }

        // Optional. Without it no cassette tab can match.
        val layoutId = uri.getQueryParameter("layout_id")?.run {
            try {
                toLong()
            } catch (e: Exception) {
                MGReLogger.w(e)
                null
            }
        }
        
        // Every tab is checked, so more than one tab can be updated. The index passed on is the
        // tab's position in bottomTabs.
        bottomTabs.forEachIndexed { index, module ->
            if (module is BaseCassetteModule) {
                val moduleLayoutId = module.layoutId
                if (layoutId != null && moduleLayoutId == layoutId) {
                    if (badge) {
                        bottomNavActivity.showBadge(index, badgeValue)
                    } else {
                        bottomNavActivity.hideBadge(index)
                    }
                }
            } else if (module is UriModelListener) {
                // Listener tabs match on the host listener's targetUriId and ignore layout_id.
                if (module.targetUriId == hostListener.targetUriId) {
                    if (badge) {
                        bottomNavActivity.showBadge(index, badgeValue)
                    } else {
                        bottomNavActivity.hideBadge(index)
                    }
                }
            }
        }
    }
}
