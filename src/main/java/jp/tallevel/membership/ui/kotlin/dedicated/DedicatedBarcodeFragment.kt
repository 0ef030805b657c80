/*
 * Binds the EAN-13 card layout into the base barcode screen and sizes its barcode image.
 * setupViews assigns the five views from the binding before handing over to the base setup, then
 * shows the members card and sizes the image. A positive height, either fixedBarcodeHeight or the
 * dimension resource, is applied directly. A height of zero or below switches to sizing from the
 * bitmap's aspect ratio.
 */
package jp.tallevel.membership.ui.kotlin.dedicated

import android.view.View
import android.widget.ImageView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.DedicatedMembershipCardEan13Binding
import jp.tallevel.core.toolkit.BarcodeUtil

open class DedicatedBarcodeFragment: BaseDedicatedBarcodeFragment<DedicatedMembershipCardEan13Binding>() {

    var barcodeUtil = BarcodeUtil.get()

    override lateinit var idView: View
    override lateinit var barcodeImageView: ImageView
    override lateinit var backgroundView: View
    override lateinit var containerView: View
    override lateinit var closeButtonView: View

    override val viewResourceId: Int = R.layout.dedicated_membership_card_ean13

    override fun setupViews() {
        // These lateinit views must be assigned before super.setupViews, because the base setup
        // reads them and would throw on an unassigned property.
        idView = binding.idValue
        barcodeImageView = binding.barcodeImage
        backgroundView = binding.viewBackground
        containerView = binding.container
        closeButtonView = binding.closeButton

        super.setupViews()

        binding.membersCard = presenter.getMembersCard()

        adjustBarcodeSize()
    }

    private fun adjustBarcodeSize() {
        val barcodeWidth = resources.getDimension(R.dimen.dedicated_barcode_image_width).toInt()
        // When the base found no bitmap, the fixed 50dp height takes priority over the resource
        // height.
        val barcodeHeight =
            fixedBarcodeHeight ?: resources.getDimension(R.dimen.dedicated_barcode_image_height).toInt()

        if (barcodeHeight > 0) {
            barcodeImageView.layoutParams.width = barcodeWidth
            barcodeImageView.layoutParams.height = barcodeHeight
            barcodeImageView.requestLayout()
        } else {
            // Keep the bitmap's aspect ratio
            val bitmapWidth = presenter.getBarcodeImageBitmap()?.width ?: 1
            val bitmapHeight = presenter.getBarcodeImageBitmap()?.height ?: 1
            // A 400x100 bitmap gives a ratio of 0.25, so an 800px width becomes 200px tall. A
            // missing bitmap falls back to 1x1, which gives a ratio of 1, and 0.2 is used only
            // when the bitmap width is zero.
            val ratio = if (bitmapWidth > 0) bitmapHeight.toFloat() / bitmapWidth else 0.2F

            barcodeImageView.layoutParams.width = barcodeWidth
            barcodeImageView.layoutParams.height = (barcodeWidth * ratio).toInt()
            barcodeImageView.requestLayout()

            barcodeUtil.adjustDedicatedBarcodeWidthIfNeeded(barcodeImageView)
        }
    }

    companion object {

        fun newInstance() = DedicatedBarcodeFragment()
    }

}
