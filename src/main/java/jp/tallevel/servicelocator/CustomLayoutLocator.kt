/*
 * Membership layout hook with no default body, so every implementation must return a layout or
 * null.
 */
package jp.tallevel.servicelocator

import jp.tallevel.servicelocator.customview.MembershipCustomLayoutInterface

interface CustomLayoutLocator {
    /**
     * Null keeps the default membership layout.
     */
    fun membershipCustomLayout(): MembershipCustomLayoutInterface?
}
