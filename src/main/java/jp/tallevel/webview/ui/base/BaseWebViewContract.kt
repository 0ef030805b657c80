/*
 * Pairs the web-view screen's View and Presenter. The Presenter decides URL loading given a
 * UriPageMoveListener, and View is itself such a listener, so it can be passed in.
 */
package jp.tallevel.webview.ui.base

import android.net.Uri

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * View と Presenter の contract
 */
object BaseWebViewContract {

    interface Presenter : PresenterInterface<View, Presenter> {

        fun shouldOverrideUrlLoadingAction(listener : UriPageMoveListener, uri: Uri): Boolean
    }

    interface View : ViewInterface<View, Presenter>, UriPageMoveListener
}
