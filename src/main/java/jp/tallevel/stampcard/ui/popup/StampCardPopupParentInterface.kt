/*
 * StampCardPopupDialog calls these after it dismisses itself.
 */
package jp.tallevel.stampcard.ui.popup

/**
 * A fragment under the stamp card popups that is told when a popup is closed or its link is tapped.
 */
interface StampCardPopupParentInterface {
    fun onTapPopupClose()
    fun onTapPopupLink()
}
