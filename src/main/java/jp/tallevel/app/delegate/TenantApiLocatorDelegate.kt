/*
 * Supplies tenant-side account handling through the AccountManagerOnTenantImpl object, and returns
 * an empty header map for every service and method name.
 */
package jp.tallevel.app.delegate

import jp.tallevel.app.account.AccountManagerOnTenantImpl
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.servicelocator.TenantApiServiceLocator

object TenantApiLocatorDelegate : TenantApiServiceLocator {

    override fun getAccountManagerOnTenant(): AccountManager.AccountManagerOnTenant {
        return AccountManagerOnTenantImpl
    }

    override fun getAdditionalCustomHeaderMap(serviceName: String, methodName: String): Map<String, String> {
        return emptyMap()
    }
}
