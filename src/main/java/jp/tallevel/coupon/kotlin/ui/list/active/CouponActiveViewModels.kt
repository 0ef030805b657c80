package jp.tallevel.coupon.kotlin.ui.list.active

import androidx.fragment.app.Fragment
import jp.tallevel.coupon.kotlin.ui.CouponViewModel

// The coupon lists, the detail and the multiple-use screens share the one application-wide
// CouponViewModel, so favourite and multiple-use selections agree on every screen.

/** View model of the active coupon grid. */
fun Fragment.createViewModel(): CouponViewModel = CouponViewModel.getInstance()

/** View model of the active coupon list. */
fun Fragment.couponActiveListFragmentViewModel(): CouponViewModel = CouponViewModel.getInstance()
