package jp.tallevel.webview.datamodel.ec

import jp.tallevel.core.data.DataModel

/**
 * FutureShop login of the member (mail address and password), kept for the shop's SSO.
 */
data class FutureShopSecret(
    val mailaddr: String,
    val password: String,
) : DataModel
