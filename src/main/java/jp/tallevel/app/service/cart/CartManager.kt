/*
 * Singleton around one shared cart LiveData. Resource flags give the initial cart settings, and
 * update only refreshes the cart for regular accounts when the tenant cart API flag is set.
 */
package jp.tallevel.app.service.cart

import jp.tallevel.app.R
import jp.tallevel.app.datamodel.Cart
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils

object CartManager {
    val liveDate = CartLiveData()

    var useCart: Boolean = ResourceUtils.getBoolean(R.bool.enable_cart)
    var useTenantCartApi: Boolean = ResourceUtils.getBoolean(R.bool.use_tenant_cart_api)

    val cart: Cart? get() = liveDate.value

    fun update() {
        if (shouldFetchCart()) {
            liveDate.update()
        }
    }

    private fun shouldFetchCart() = AccountManager.isRegular() && useTenantCartApi
}
