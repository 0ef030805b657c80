package jp.tallevel.webview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the in-app browser's header icon behaves.
 */
@Parcelize
enum class MGReWebViewNavigationType : Parcelable {
    /** A close icon that closes the screen. */
    MENU_NAVIGATION,

    /** A back arrow while the page has history, a close icon on the first page. */
    NAVIGATION_BACK_CLOSE,

    /** A back arrow only: it steps back through the history, and closes the screen on the first page. */
    NAVIGATION_BACK_ONLY,
}
