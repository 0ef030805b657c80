package jp.tallevel.app.delegate

import android.content.Context

import jp.tallevel.app.account.LogoutModule
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.locator.DefaultSideMenuServiceLocator

object SideMenuLocatorDelegate : DefaultSideMenuServiceLocator() {
    /**
     * Ignores the menu attribute; every logout entry runs the same logout module with the given
     * context.
     */
    override fun onClickLogout(context: Context, attr: SideMenuAttribute) {
        LogoutModule.getInstance().logout(context)
    }
}
