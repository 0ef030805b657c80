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
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.membership_card_ean13, this, true
        )
    }

    override val cardImage: ImageView
        get() = binding.cardImage
    override val barcodeImage: ImageView
        get() = binding.barcodeImage
    override val textViews: Array<AppCompatTextView>
        get() = arrayOf(
            binding.nameLabel, binding.nameValue, binding.idLabel, binding.idValue
        )

    override fun setMembersCard(membersCard: Account.MembersCard) {
        binding.membersCard = membersCard
    }

    override fun onAttachView() {
        binding.barcodeImage.layoutParams.height = barcodeUtil.membershipBarcodeHeight
    }

    override fun adjustBarcodeWidthIfNeeded() {
        barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(barcodeImage)
    }

    override fun adjustBarcodeHeightIfNeeded() {
        val cardHeight = cardImage.measuredHeight
        val barcodeHeight = barcodeImage.measuredHeight
        // Below 10 px the views are treated as not yet measured, so nothing is changed.
        if (cardHeight < 10 || barcodeHeight < 10) return
        val currentBarcodeWidthRatio = barcodeHeight.toFloat() / cardHeight.toFloat()
        // The barcode is only ever shrunk, to a cap of 24% of the card height, never enlarged;
        // e.g. card 500 px, barcode 150 px gives ratio 0.3, so the height becomes 120 px.
        if (currentBarcodeWidthRatio < 0.24) return

        // カードの高さから、目標の高さを算出
        barcodeImage.layoutParams.height = (cardHeight * 0.24).toInt()
    }
}
