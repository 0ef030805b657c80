/*
 * A WebView subclass that, on construction, enables nested scrolling and registers an analytics
 * JavaScript interface (skipped in the layout editor), and reports scroll offsets to an optional
 * callback. Its user agent is filled from a format resource. On every attach to a window it is
 * replaced by the first non-null custom value from the enclosing fragment, or else from the
 * context. Touch handling stops the parent from intercepting while a finger is down. Interception
 * is released on finger up, or as soon as a scroll is clamped at a content edge, so an outer
 * scroller can take over.
 */
package jp.tallevel.webview.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.core.ui.MGReBaseWebView
import jp.tallevel.webview.MGReWebViewUserAgentInterface
import jp.tallevel.webview.ui.base.AnalyticsWebInterfaceImpl

class MGReWebView : MGReBaseWebView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    interface OnScrollChangedCallback {
        fun onScroll(l: Int, t: Int)
    }

    /**
     * Only the new left and top offsets are passed on; the old offsets are dropped.
     */
    var onScrollChangedCallback: OnScrollChangedCallback? = null

    init {
        // With no primary constructor, this init block runs inside each secondary constructor
        // after its super call, so both constructors register analytics and enable nested
        // scrolling.
        this.initialize()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a view that is detached and re-attached asks for its custom
        // user agent again.
        updateUserAgent()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedCallback?.onScroll(l, t)
    }

    private fun initialize() {
        setupAnalytics()
        isNestedScrollingEnabled = true
    }

    private fun setupAnalytics() {
        if (isInEditMode) {
            // レイアウトエディタ上ではJavaScriptインターフェースを登録しない
            return
        }
        this.addJavascriptInterface(AnalyticsWebInterfaceImpl(), "AnalyticsWebInterface")
    }

    /**
     * The format receives three arguments in this order: the existing user agent (possibly null),
     * the app's user agent string, and the version.
     */
    override fun getUserAgent(existUserAgent: String?): String {
        return ResourceUtils.getString(
            R.string.user_agent_format_mgre,
            existUserAgent,
            ResourceUtils.getString(R.string.user_agent),
            MGReUtility.getVersion()
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // WebView内のスクロールで親ビューが反応しないようにする
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * A clamped scroll means the page is already at an edge in that direction, so interception is
     * handed back to the parent for the rest of the gesture.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (clampedX || clampedY) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    private fun updateUserAgent() {
        // findFragment throws when this view is not inside a Fragment; then only the context is
        // asked.
        val fragment = runCatching { this.findFragment<Fragment>() }.getOrNull()

        (fragment as? MGReWebViewUserAgentInterface)?.let {
            // A null result means no override from the fragment, and the context is asked next.
            val newCustomUA = it.getCustomUserAgent(existUserAgent)
            if (newCustomUA != null) {
                MGReLogger.d("userAgent(fragment): $newCustomUA")
                settings.userAgentString = newCustomUA
                // Returning here keeps the fragment's user agent from being overwritten by the
                // context's.
                return
            }
        }
        (context as? MGReWebViewUserAgentInterface)?.let {
            val newCustomUA = it.getCustomUserAgent(existUserAgent)
            if (newCustomUA != null) {
                MGReLogger.d("userAgent(context): $newCustomUA")
                settings.userAgentString = newCustomUA
            }
        }
    }
}
