/*
 * Carries a non-null CouponUse, and equality follows the wrapped coupon's own equals.
 */
package jp.tallevel.app.event

import jp.tallevel.datamodel.CouponUse

data class CouponUseEvent(val coupon: CouponUse)
