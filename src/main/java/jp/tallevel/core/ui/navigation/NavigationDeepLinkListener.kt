/*
 * Lets a screen hand an app deep-link URI to its activity to be routed.
 */
package jp.tallevel.core.ui.navigation

import android.net.Uri

/**
 * Implemented by activities that route an app deep link themselves (e.g. by switching tabs).
 */
interface NavigationDeepLinkListener {
    fun callDeepLink(uri: Uri)
}
