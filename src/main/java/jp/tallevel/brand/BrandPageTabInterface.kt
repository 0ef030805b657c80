/*
 * Describes one brand tab through its brand setting and a factory method for its page fragment.
 */
package jp.tallevel.brand

import androidx.fragment.app.Fragment

/**
 * One tab of the brand pages: its setting and the page fragment shown in it.
 */
interface BrandPageTabInterface {
    val brandPageSetting: BrandPageSetting

    fun createFragment(): Fragment
}
