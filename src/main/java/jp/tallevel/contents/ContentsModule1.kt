/*
 * Lazily created single instance that fills the base module's slots with the first contents menu
 * resources.
 */
package jp.tallevel.contents

import jp.tallevel.core.R

open class ContentsModule1 : ContentsBaseModule() {
    companion object {
        private val instance: ContentsModule1 by lazy { ContentsModule1() }
        fun get() : ContentsModule1 {
            return instance
        }
    }

    /**
     * Bottom tab position 0; the second module uses 1.
     */
    override val newsBottomTabIndex: Int = 0
    override val bottomMenuResourceId: Int = R.menu.bottom_menu_contents
    override val itemId: Int = R.id.menu_contents
    override val hostStringId: Int = R.string.app_host_news1
}
