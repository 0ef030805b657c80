package jp.tallevel.coupon.kotlin.ui.list.active

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll hook of the coupon grid; subclasses override the scroll callbacks they need.
 */
abstract class CouponGridEndlessListener : RecyclerView.OnScrollListener()
