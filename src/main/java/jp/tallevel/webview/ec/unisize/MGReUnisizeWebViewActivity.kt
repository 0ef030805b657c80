/*
 * Hosts a WebView screen, styles an optional toolbar from resources, and builds its fragment from
 * the launching intent's data and extras. The createIntent overloads fill in null or false
 * defaults and all call the five-argument form. That form stores the URI as intent data and puts
 * the rest into extras, which newFragmentInstance reads back through inherited helpers. The static
 * resultMsg carries a pending new-window message from the listener to the next fragment that is
 * created. When the header is shown, destroying the activity posts a close event so that listeners
 * reload their pages.
 */
package jp.tallevel.webview.ec.unisize

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.MGReWebViewFragment

class MGReUnisizeWebViewActivity : MGReWebViewActivity() {

    private val shouldShowHeader: Boolean
        get() = ResourceUtils.getBoolean(R.bool.ec_unisize_show_header)

    /**
     * Empty override: page progress never reaches the indicator, which onCreate also hides.
     */
    override fun setIndicatorProgress(newProgress: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.visibility = if (shouldShowHeader) View.VISIBLE else View.GONE
        binding.progressIndicator.isVisible = false
        // Prefers the screen-specific colour. If that lookup throws, runCatching turns it into
        // null and the app header colour is used instead. The content colour below follows the
        // same pattern.
        val background = runCatching { ResourceUtils.getColor(R.color.unisize_header_background_color) }.getOrNull()
            ?: ResourceUtils.getColor(R.color.app_header_background)
        val contentColor = runCatching {
            ResourceUtils.getColor(R.color.unisize_header_button_color)
        }.getOrNull() ?: ResourceUtils.getColor(R.color.app_header_content)
        binding.toolbar.setBackgroundColor(background)
        // With no navigation icon, the safe call skips the tint.
        binding.toolbar.navigationIcon?.colorFilter =
            PorterDuffColorFilter(contentColor, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onDestroy() {
        // Posted only when the header is shown, matching the toolbar visibility set in onCreate.
        // The listener reacts by reloading its WebView.
        if (shouldShowHeader) {
            RxEventBus.post(CustomEvent(CloseUnisizePageEvent()))
        }
        super.onDestroy()
    }

    override fun newFragmentInstance(): MGReWebViewFragment? {
        // No intent data means no fragment. createIntent always sets data, using Uri.EMPTY for
        // blank popup windows, so a fragment is still created there.
        val dataUri = intent.data ?: return null
        val screenView = getScreenView(intent)
        // Falls back to menu navigation when the intent carries no type.
        val navigationType = getNavigationType(intent) ?: MGReWebViewNavigationType.MENU_NAVIGATION
        val disableSso = disableSso(intent)
        return MGReUnisizeWebViewFragment.newInstance(
            dataUri.toString(),
            screenView,
            navigationType,
            canNestedHorizontalScrollable = false,
            disableSso = disableSso
        )
    }

    companion object {

        /**
         * Each shorter overload passes null for omitted values and false for disableSso.
         */
        fun createIntent(uri: Uri) = createIntent(uri, null, null, null, false)

        fun createIntent(uri: Uri, screenView: ScreenView?) =
            createIntent(uri, screenView, null, null, false)

        fun createIntent(uri: Uri, screenView: ScreenView?, navigationType: MGReWebViewNavigationType?) =
            createIntent(uri, screenView, navigationType, null, false)

        fun createIntent(
            uri: Uri,
            screenView: ScreenView?,
            navigationType: MGReWebViewNavigationType?,
            title: String?
        ) =
            createIntent(uri, screenView, navigationType, title, false)

        fun createIntent(
            uri: Uri,
            screenView: ScreenView?,
            navigationType: MGReWebViewNavigationType?,
            title: String?,
            disableSso: Boolean
        ) =
            Intent(MGReBaseApplication.appContext, MGReUnisizeWebViewActivity::class.java).apply {
                data = uri
                putExtra(SCREENVIEW, screenView)
                // The safe cast stores the enum only if it is Parcelable; otherwise a null extra
                // is written.
                putExtra(NAVIGATION_TYPE, navigationType as? Parcelable)
                putExtra(TITLE, title)
                putExtra(DISABLE_SSO, disableSso)
            }

        private const val TITLE = "title"
        private const val SCREENVIEW = "screenview"
        private const val NAVIGATION_TYPE = "navigation_type"
        private const val DISABLE_SSO = "disable_sso"

        /**
         * Shared across instances. The listener sets it before launching a blank window, and the
         * next fragment's onViewCreated consumes and clears it.
         */
        var resultMsg: Message? = null
    }
}
