package jp.tallevel.coupon.domain.model

import jp.tallevel.core.data.DataModel

/**
 * @param useList              利用枚数のリスト
 * @param userCouponIdList     ユーザーが保有しているクーポンのIDリスト
 */
data class CouponMultipleUseIdList (
    val useList: List<Long>?,
    val userCouponIdList: List<Long>?,
) : DataModel
