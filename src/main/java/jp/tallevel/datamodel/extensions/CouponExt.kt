package jp.tallevel.datamodel.extensions

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Coupon

/**
 * The member barcode's code under its title, as the coupon barcode screen shows it; null without one.
 */
val Coupon?.memberCodeWithTitle: String?
    get() = this?.memberBarcodeData?.code?.let { ResourceUtils.getString(R.string.coupon_member_code_with_title, it) }

/**
 * The coupon barcode's code under its title; null without one.
 */
val Coupon?.couponBarcodeCodeWithTitle: String?
    get() = this?.barcodeData?.code?.let { ResourceUtils.getString(R.string.coupon_barcode_code_with_title, it) }
