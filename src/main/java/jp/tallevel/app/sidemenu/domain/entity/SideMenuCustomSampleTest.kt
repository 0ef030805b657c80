/*
 * Side menu content that wraps an attribute. By default it is shown, has no foreground or
 * background colour, and uses the sample test view type.
 */
package jp.tallevel.app.sidemenu.domain.entity

import jp.tallevel.app.sidemenu.domain.TEST_SAMPLE
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuContent
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewType
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase

open class SideMenuCustomSampleTest(
    val attribute: SideMenuAttribute,
    override val isShow: Boolean = true,
    override val fgColor: String? = null,
    override val bgColor: String? = null,
    override val itemViewType: SideMenuItemViewType = SideMenuItemViewTypeCase.TEST_SAMPLE
) : SideMenuContent
