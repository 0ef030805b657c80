/*
 * Lets fragments set or clear a value badge on one bottom navigation tab, chosen by its index.
 */
package jp.tallevel.core.ui.kotlin

/**
 * Implemented by the activity holding the bottom navigation; badges are addressed by tab index.
 */
interface BottomNavigationActivityInterface {
    fun showBadge(index: Int, value: Int?)
    fun hideBadge(index: Int)
}
