/*
 * Member card view that inflates the EAN-13 layout into itself, exposes its card image, barcode
 * image and text views through the base-class overrides, and sizes the barcode image. One check
 * fixes the barcode height from BarcodeUtil; another shrinks it so it stays below 24% of the
 * measured card height.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil

import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipCardEan13Binding
import jp.tallevel.datamodel.Account

class MembershipCardEan13View : MembershipCardBaseView {
    val binding: MembershipCardEan13Binding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * attachToRoot is true with this as the parent, so the layout's views become this view's
     * children; the shorter constructors pass null attrs and style 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.membership_card_ean13, this, true
        )
    }

    override fun getCardImage(): ImageView =
        binding.cardImage
    override fun getBarcodeImage(): ImageView =
        binding.barcodeImage
    /**
     * Order: name label, name value, id label, id value.
     */
    override fun getTextViews(): Array<AppCompatTextView> =
        arrayOf(
            binding.nameLabel, binding.nameValue, binding.idLabel, binding.idValue
        )

    override fun setMembersCard(membersCard: Account.MembersCard) {
        binding.membersCard = membersCard
    }

    override fun onAttachView() {
        // Only the layout params change here; no requestLayout() is called.
        binding.barcodeImage.layoutParams.height = barcodeUtil.membershipBarcodeHeight
    }

    override fun adjustBarcodeWidthIfNeeded() {
        barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(getBarcodeImage())
    }

    /**
     * Sizes below 10 px count as not yet measured and are skipped. Example: card 500, barcode 150
     * gives a ratio of 0.3, so the height becomes 120; a barcode of 100 gives 0.2 and is left
     * alone. The height can only shrink.
     */
    override fun adjustBarcodeHeightIfNeeded() {
        val cardHeight = getCardImage().measuredHeight
        val barcodeHeight = getBarcodeImage().measuredHeight
        if (cardHeight < 10 || barcodeHeight < 10) return
        val currentBarcodeWidthRatio = barcodeHeight.toFloat() / cardHeight.toFloat()
        if (currentBarcodeWidthRatio < 0.24) return

        // カードの高さから、目標の高さを算出
        getBarcodeImage().layoutParams.height = (cardHeight * 0.24).toInt()
    }
}
