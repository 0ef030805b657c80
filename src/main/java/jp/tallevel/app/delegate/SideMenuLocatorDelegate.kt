package jp.tallevel.app.delegate

import android.content.Context
import android.content.Intent

import jp.tallevel.app.account.LogoutModule
import jp.tallevel.app.profile.CustomProfileActivity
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

    /**
     * The side menu's profile entry opens the app's own profile screen (with the nickname for the
     * standard and enterprise plans) in place of the membership one.
     */
    override fun getProfileIntent(title: String): Intent = CustomProfileActivity.createIntent(false, title)
}
