package jp.tallevel.coupon.kotlin.ui.list.favorite

import androidx.fragment.app.Fragment
import jp.tallevel.coupon.kotlin.ui.CouponViewModel

/** View model of the favourite coupon list: the application-wide CouponViewModel. */
fun Fragment.couponFavoriteViewModel(): CouponViewModel = CouponViewModel.getInstance()
