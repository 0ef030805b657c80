/*
 * Provides no custom membership layout: the locator always answers null.
 */
package jp.tallevel.app.delegate

import jp.tallevel.servicelocator.CustomLayoutLocator
import jp.tallevel.servicelocator.customview.MembershipCustomLayoutInterface

object CustomLayoutLocatorDelegate : CustomLayoutLocator {
    override fun membershipCustomLayout(): MembershipCustomLayoutInterface? = null
}
