/*
 * Data binding adapters that size barcode and QR image views from a barcode type by reading pixel
 * sizes from dimension resources. Each adapter returns early when its type does not apply, leaving
 * the layout values as they are. The adapters that set margins cast the view's layout params, so
 * those views must sit in a parent that gives MarginLayoutParams, or the cast throws.
 */
package jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.CouponContent
import jp.tallevel.membership.domain.model.BarcodeType

object BarcodeCouponViewBindingAdapter {
    /**
     * Sizes the coupon's own barcode image: BARCODE and any type not listed get the barcode
     * dimensions, and QR gets the QR dimensions.
     */
    @BindingAdapter("barcode_image_fit_layout")
    @JvmStatic
    fun barcodeImageFitLayout(view: View, barcode: CouponContent.Barcode?) {
        // With no barcode, the size from the layout XML is kept.
        if (barcode == null) {
            return
        }
        view.layoutParams.height = when(barcode.type) {
            BarcodeType.BARCODE -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_barcode_height)
            BarcodeType.QR -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_qr_height)
            else -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_barcode_height)
        }

        view.layoutParams.width = when(barcode.type) {
            BarcodeType.BARCODE -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_barcode_width)
            BarcodeType.QR -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_qr_width)
            else -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_barcode_width)
        }

        // Every type currently gets the same default margin, both above and below.
        val marginVertical = when(barcode.type) {
            BarcodeType.BARCODE -> ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
            BarcodeType.QR -> ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
            else -> ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
        }
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = marginVertical
            bottomMargin = marginVertical
        }
    }

    /**
     * Like the coupon barcode adapter, but it uses the member-barcode sizes for linear codes and
     * the multiple-use QR sizes for QR codes.
     */
    @BindingAdapter("multiple_use_barcode_image_fit_layout")
    @JvmStatic
    fun multipleUseBarcodeImageFitLayout(view: View, barcodeType: BarcodeType?) {
        if (barcodeType == null) {
            return
        }
        view.layoutParams.height = when(barcodeType) {
            BarcodeType.BARCODE -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_member_barcode_height)
            BarcodeType.QR -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_multiple_use_qr_height)
            else -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_member_barcode_height)
        }

        view.layoutParams.width = when(barcodeType) {
            BarcodeType.BARCODE -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_member_barcode_width)
            BarcodeType.QR -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_multiple_use_qr_width)
            else -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_member_barcode_width)
        }

        val marginVertical = when(barcodeType) {
            BarcodeType.BARCODE -> ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
            BarcodeType.QR -> ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
            else -> ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
        }
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = marginVertical
            bottomMargin = marginVertical
        }
    }

    /**
     * Uses the same sizes as the multiple-use adapter but sets no margins and may narrow linear
     * barcodes afterwards.
     */
    @BindingAdapter("coupon_detail_barcode_image_fit_layout")
    @JvmStatic
    fun couponDetailBarcodeImageFitLayout(view: View, barcodeType: BarcodeType?) {
        if (barcodeType == null) {
            return
        }
        view.layoutParams.height = when(barcodeType) {
            BarcodeType.BARCODE -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_member_barcode_height)
            BarcodeType.QR -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_multiple_use_qr_height)
            else -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_member_barcode_height)
        }

        view.layoutParams.width = when(barcodeType) {
            BarcodeType.BARCODE -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_member_barcode_width)
            BarcodeType.QR -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_multiple_use_qr_width)
            else -> ResourceUtils.getDimensionPixelSize(R.dimen.coupon_member_barcode_width)
        }

        // The width adjustment runs only for non-QR images, after the width from the resources has
        // been set.
        if (view is ImageView && barcodeType != BarcodeType.QR) {
            BarcodeUtil.get().adjustMembershipBarcodeWidthIfNeeded(view)
        }
    }

    @BindingAdapter("coupon_detail_barcode_margin_fit_layout")
    @JvmStatic
    fun couponDetailBarcodeMarginFitLayout(view: View, barcodeType: BarcodeType?) {
        // Only QR codes get the larger top margin; other types and null keep the margin from the
        // layout.
        if (barcodeType == null || barcodeType != BarcodeType.QR) {
            return
        }
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.default_large_margin)
        }
    }

    /**
     * Sizes a view only when the coupon's barcode is a QR code; a null barcode or any other type
     * leaves it untouched.
     */
    @BindingAdapter("barcode_qr_image_only_fit_layout")
    @JvmStatic
    fun barcodeQrImageOnlyFitLayout(view: View, barcode: CouponContent.Barcode?) {
        if (barcode?.type != BarcodeType.QR) {
            return
        }
        view.layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.coupon_qr_height)
        view.layoutParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.coupon_qr_width)

        val marginVertical = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = marginVertical
            bottomMargin = marginVertical
        }
    }

    /**
     * Has the same attribute name as the adapter above, but takes a BarcodeType, so data binding
     * chooses between the two by the bound value's type.
     */
    @BindingAdapter("barcode_qr_image_only_fit_layout")
    @JvmStatic
    fun barcodeQrImageOnlyFitLayout(view: View, barcodeType: BarcodeType?) {
        if (barcodeType != BarcodeType.QR) {
            return
        }
        view.layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.coupon_qr_height)
        view.layoutParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.coupon_qr_width)

        val marginVertical = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = marginVertical
            bottomMargin = marginVertical
        }
    }
}
