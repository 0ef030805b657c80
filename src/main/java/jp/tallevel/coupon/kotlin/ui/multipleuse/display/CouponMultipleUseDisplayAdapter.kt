/*
 * Shows the coupons picked for use together as a list, with an optional header cell for the
 * multiple-use confirmation (member barcode and countdown text) above them. The base adapter
 * supplies headerData and list; the header row binds the confirmation, each data row binds one
 * Coupon and sends cancel taps to OnClickListener. Barcodes are drawn locally by BarcodeUtil when
 * app generation is enabled, and are otherwise loaded from the item's image data URI. The member
 * barcode bitmap and the countdown text are kept in the adapter, so rebinding the header reuses
 * them.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.display

import android.content.Context
import android.graphics.Bitmap
import android.view.View

import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.CouponMultipleUseCouponCellBinding
import jp.tallevel.core.databinding.CouponMultipleUseMemberBarcodeCellBinding
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon.BarcodeCouponViewBindingAdapter
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.membership.domain.model.BarcodeType
import jp.tallevel.util.setOnDebounceClickListener

class CouponMultipleUseDisplayAdapter(
    context: Context,
    private val isCancelEnabled: Boolean,
    private val clickListener: OnClickListener
) : DataModelListAdapterWithOptionalHeader<CouponMultipleConfirmation, CouponMultipleUseMemberBarcodeCellBinding, Coupon, CouponMultipleUseCouponCellBinding, CellItemJustEmptyBinding>(context) {

    /**
     * Set on the first header bind that has barcode data and app generation enabled, then reused
     * by every later bind; nothing here clears it, so a changed member code is not redrawn.
     */
    private var membershipBarcodeCache: Bitmap? = null
    /**
     * Latest countdown text, empty until setCountDownText is called; the header reads it on each
     * bind.
     */
    private var countDownText: String = ""
    override val headerLayoutResourceId: Int = R.layout.coupon_multiple_use_member_barcode_cell
    override val dataLayoutResourceId: Int = R.layout.coupon_multiple_use_coupon_cell
    override val emptyLayoutResourceId: Int = R.layout.cell_item_just_empty

    /**
     * Public and mutable, so another BarcodeUtil can be assigned before rows bind; every bind
     * reads this field.
     */
    var barcodeUtil: BarcodeUtil = BarcodeUtil.get()

    /**
     * The header always sits at position 0, so only that row is notified, with the text as
     * payload; without a header the text is only stored for a later bind.
     */
    fun setCountDownText(text: String) {
        countDownText = text
        headerData?.let {
            notifyItemChanged(0, text)
        }
    }

    override fun createHeaderViewHolder(binding: CouponMultipleUseMemberBarcodeCellBinding): DataModelListAdapter<Coupon, CouponMultipleUseCouponCellBinding, CellItemJustEmptyBinding>.ViewHolder {
        return HeaderViewHolder(binding)
    }

    override fun createDataViewHolder(binding: CouponMultipleUseCouponCellBinding): DataModelListAdapter<Coupon, CouponMultipleUseCouponCellBinding, CellItemJustEmptyBinding>.ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): DataModelListAdapter<Coupon, CouponMultipleUseCouponCellBinding, CellItemJustEmptyBinding>.ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class HeaderViewHolder(binding: CouponMultipleUseMemberBarcodeCellBinding) :
        DataModelListAdapterWithOptionalHeader<CouponMultipleConfirmation, CouponMultipleUseMemberBarcodeCellBinding, Coupon, CouponMultipleUseCouponCellBinding, CellItemJustEmptyBinding>.HeaderViewHolder(binding) {

        /**
         * The countdown text is shown only for confirmations with a time limit. With app
         * generation on, the barcode type comes from BarcodeUtil's setting rather than from the
         * data's own type, and a linear barcode has its width adjusted again once the bitmap is
         * set.
         */
        override fun bind(item: CouponMultipleConfirmation) {
            super.bind(item)
            binding.confirmation = item

            if (item.timeLimit != null) {
                binding.countDownTextview.text = countDownText
            }

            item.memberBarcodeData?.let {
                run {
                    // This first width adjustment depends on the data's own type, which can differ
                    // from the type BarcodeUtil picks below.
                    if (it.type != BarcodeType.QR) {
                        barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(binding.memberBarcodeImage)
                    }

                    if (barcodeUtil.isAppGenEnabled()) {
                        val barcodeType = if(barcodeUtil.isQrMemberBarcode()) BarcodeType.QR else BarcodeType.BARCODE

                        BarcodeCouponViewBindingAdapter.barcodeQrImageOnlyFitLayout(
                            binding.memberBarcodeImage,
                            barcodeType
                        )

                        // Example: the first bind draws the bitmap from it.code and stores it, and
                        // a second bind reuses that bitmap without drawing it again.
                        val barcodeBitmap = membershipBarcodeCache
                            ?: barcodeUtil.createMembershipBarcodeOnCouponBitmap(it.code).also { barcodeBitmap ->
                                membershipBarcodeCache = barcodeBitmap
                            }
                        binding.memberBarcodeImage.setImageBitmap(barcodeBitmap)

                        // Adjust the width for a linear barcode.
                        if (barcodeType == BarcodeType.BARCODE) {
                            barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(binding.memberBarcodeImage)
                        }
                    } else {
                        BarcodeCouponViewBindingAdapter.barcodeQrImageOnlyFitLayout(
                            binding.memberBarcodeImage,
                            it.type
                        )
                        MGReImageLoader.loadDataUri(context, it.image)
                            .into(binding.memberBarcodeImage)
                    }
                }
            }
            // Runs on every bind, so a recycled header with no barcode data hides the image
            // instead of keeping the previous one.
            binding.memberBarcodeImage.visibility = if (item.memberBarcodeData == null) View.GONE else View.VISIBLE
        }
    }

    inner class DataViewHolder(binding: CouponMultipleUseCouponCellBinding) :
        DataModelListAdapter<Coupon, CouponMultipleUseCouponCellBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {

        /**
         * The cancel listener is set again on each bind and captures the current item, so a
         * recycled row cancels the coupon it now shows.
         */
        override fun bind(item: Coupon, position: Int) {
            super.bind(item, position)
            binding.coupon = item
            binding.isCancelEnabled = isCancelEnabled
            binding.cancelButton.setOnDebounceClickListener {
                clickListener.onCancelCouponItem(item)
            }

            item.barcodeData?.let {
                if (it.type != BarcodeType.QR) {
                    barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(binding.barcodeImage)
                }
                // The layout is fitted to item.barcode, not to barcodeData's type.
                BarcodeCouponViewBindingAdapter.barcodeQrImageOnlyFitLayout(
                    binding.barcodeImage,
                    item.barcode
                )
                if (barcodeUtil.isAppGenEnabled()) {
                    // Unlike the member barcode, this bitmap is not cached and is drawn again on
                    // every bind.
                    val barcodeBitmap = barcodeUtil.createCouponBarcodeBitmap(item.barcode)
                    binding.barcodeImage.setImageBitmap(barcodeBitmap)
                } else {
                    MGReImageLoader.loadDataUri(context, it.image)
                        .into(binding.barcodeImage)
                }
            }
            // The barcode image and the first dotted line are hidden together whenever the coupon
            // has no barcode data.
            binding.barcodeImage.visibility = if (item.barcodeData == null) View.GONE else View.VISIBLE
            binding.firstDottedLine.visibility = if (item.barcodeData == null) View.GONE else View.VISIBLE
        }
    }

    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) :
        DataModelListAdapter<Coupon, CouponMultipleUseCouponCellBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding) {
    }

    /**
     * The adapter position is the list index plus one when a header is present. Example: removing
     * the coupon at list index 2 with a header notifies position 3, and without a header it
     * notifies position 2.
     */
    fun removeCoupon(coupon: Coupon) {
        val index = list.indexOf(coupon)
        val newList = list.filterIndexed { i, _ -> i != index }
        list = newList
        val notifyIndex = if (headerData != null) index + 1 else index
        notifyItemRemoved(notifyIndex)
    }

    /**
     * Returns the adapter's current list, so coupons dropped by removeCoupon are no longer
     * included.
     */
    fun getSelectedCoupons(): List<Coupon> {
        return list
    }

    /**
     * Called with the row's coupon when its cancel button is tapped; taps pass through
     * setOnDebounceClickListener.
     */
    interface OnClickListener {
        fun onCancelCouponItem(coupon: Coupon)
    }
}
