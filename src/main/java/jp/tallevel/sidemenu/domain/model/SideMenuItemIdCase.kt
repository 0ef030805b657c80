/*
 * Holds the side-menu item ids in one fixed order, plus a sentinel ordinal. The private mutable
 * list is filled once in the initializer and is only read back through the list property, so every
 * caller sees the same entries in the same order.
 */
package jp.tallevel.sidemenu.domain.model

public object SideMenuItemIdCase {
    /**
     * Sentinel ordinal of -1. As a compile-time constant it is inlined at each use site.
     */
    public const val ORDINAL_UNKNOWN: Int = -1

    /**
     * Returns the backing list itself rather than a copy; the List type only hides the mutating
     * methods.
     */
    public val list: List<SideMenuItemId>
        get() = mutableList

    private val mutableList: MutableList<SideMenuItemId>

    init {
        // The order here is the order of list, starting with UNKNOWN and ending with
        // DEVELOPERS_MENU.
        mutableList = mutableListOf<SideMenuItemId>().apply {
            addAll(
                listOf(
                    SideMenuItemIdCase.UNKNOWN,
                    SideMenuItemIdCase.INFORMATION_INDEX,
                    SideMenuItemIdCase.COUPON_INDEX,
                    SideMenuItemIdCase.COUPON_HISTORY_INDEX,
                    SideMenuItemIdCase.PROFILE,
                    SideMenuItemIdCase.SIGN_UP,
                    SideMenuItemIdCase.ACCOUNT_INFO_EDIT,
                    SideMenuItemIdCase.CODE_PIN,
                    SideMenuItemIdCase.POINT_MERGE,
                    SideMenuItemIdCase.LOGIN,
                    SideMenuItemIdCase.LOGOUT,
                    SideMenuItemIdCase.STORE_INDEX,
                    SideMenuItemIdCase.FAVORITE_STORE_LIST,
                    SideMenuItemIdCase.FAVORITE_BRAND_LIST,
                    SideMenuItemIdCase.VERSION,
                    SideMenuItemIdCase.BARCODE_SCAN,
                    SideMenuItemIdCase.QRCODE_SCAN,
                    SideMenuItemIdCase.RESTORE,
                    SideMenuItemIdCase.STAMPCARD,
                    SideMenuItemIdCase.DEEPLINK,
                    SideMenuItemIdCase.WEBVIEW,
                    SideMenuItemIdCase.SSO_WEBVIEW,
                    SideMenuItemIdCase.TENANT_WEBVIEW,
                    SideMenuItemIdCase.IN_APP_BROWSER,
                    SideMenuItemIdCase.INSTAGRAM,
                    SideMenuItemIdCase.FACEBOOK,
                    SideMenuItemIdCase.TWITTER,
                    SideMenuItemIdCase.YOUTUBE,
                    SideMenuItemIdCase.CUSTOM,
                    SideMenuItemIdCase.DEVELOPERS_MENU,
                )
            )
        }
    }
}
