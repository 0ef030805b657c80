/*
 * Defines the coupon screen's tabs, whose titles come from a string array indexed by ordinal, so
 * the array must follow declaration order.
 */
package jp.tallevel.coupon.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * クーポン画面のタブの種類.
 */
enum class CouponTabType {
    /**
     * 利用可能なクーポン.
     */
    ACTIVE,

    /**
     * お気に入り.
     */
    FAVOROITE,

    /**
     * 利用済/期限切れ.
     */
    INACTIVE;

    val title: String
        get() = ResourceUtils.getStringArray(R.array.coupon_tab_names)[ordinal]
}
