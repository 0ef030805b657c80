/*
 * Carries a nullable CouponSetting, so receivers must handle a missing setting.
 */
package jp.tallevel.app.event

import jp.tallevel.datamodel.CouponSetting

data class CouponSettingChangeEvent(val couponSetting: CouponSetting?)
