/*
 * Same shape as the first contents module, but bound to the second menu, menu item and host
 * string.
 */
package jp.tallevel.contents

import jp.tallevel.core.R

open class ContentsModule2 : ContentsBaseModule() {
    companion object {
        private val instance: ContentsModule2 by lazy { ContentsModule2() }
        fun get(): ContentsModule2 {
            return instance
        }
    }

    /**
     * Bottom tab position 1, next after the first module's 0.
     */
    override val newsBottomTabIndex: Int = 1
    override val bottomMenuResourceId: Int = R.menu.bottom_menu_contents2
    override val itemId: Int = R.id.menu_contents2
    override val hostStringId: Int = R.string.app_host_news2
}
