/*
 * Routes the core AccountManager tenant hooks to extension functions: removal clears tenant data
 * and returns false, and the Firebase id is delegated.
 */
package jp.tallevel.app.account

import jp.tallevel.core.manager.AccountManager

object AccountManagerOnTenantImpl : AccountManager.AccountManagerOnTenant {

    override fun onRemoveAccount(): Boolean {
        AccountManager.getInstance().removeAccountForTenant()

        return false
    }

    override fun getCustomFirebaseUserId(): String? {
        return AccountManager.getInstance().getFirebaseCustomUserIdForTenant()
    }
}
