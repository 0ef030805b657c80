package jp.tallevel.app.sidemenu.domain

import jp.tallevel.sidemenu.domain.model.SideMenuItemViewType
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase

/**
 * The app's own sample row type, numbered after the platform's types.
 */
val SideMenuItemViewTypeCase.TEST_SAMPLE: SideMenuItemViewType get() = SideMenuItemViewType(100)
