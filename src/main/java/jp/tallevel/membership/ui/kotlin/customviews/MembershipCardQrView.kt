/*
 * Member card layout with a QR image. The constructors inflate membership_card_qr into this view
 * and keep the binding. The base class reaches the card image, the barcode image and the text
 * views through the overridden getters, and the card data goes in as a binding variable.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil

import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipCardQrBinding
import jp.tallevel.datamodel.Account

/**
 * Member card with a QR code; the base view draws the code from the member code when the app
 * generates barcodes.
 */
class MembershipCardQrView : MembershipCardBaseView {
    val binding: MembershipCardQrBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors delegate here, so every construction path inflates the layout
     * exactly once and attaches it as a child of this view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.membership_card_qr, this, true
        )
    }

    override fun getCardImage(): ImageView =
        binding.cardImage
    override fun getBarcodeImage(): ImageView =
        binding.barcodeImage
    override fun getTextViews(): Array<AppCompatTextView> =
        arrayOf(
            binding.nameLabel, binding.nameValue, binding.idLabel, binding.idValue
        )

    override fun setMembersCard(membersCard: Account.MembersCard) {
        binding.membersCard = membersCard
    }
}
