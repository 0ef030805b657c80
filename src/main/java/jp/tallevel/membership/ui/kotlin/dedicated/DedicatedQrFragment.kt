/*
 * Binds the QR variant of the dedicated membership card: it fills the base class's abstract view
 * properties from this layout's binding, runs the shared setup, then hands the presenter's members
 * card to the binding.
 */
package jp.tallevel.membership.ui.kotlin.dedicated

import android.view.View
import android.widget.ImageView

import jp.tallevel.core.databinding.DedicatedMembershipCardQrBinding

class DedicatedQrFragment : BaseDedicatedBarcodeFragment<DedicatedMembershipCardQrBinding>() {
    override val viewResourceId: Int = jp.tallevel.core.R.layout.dedicated_membership_card_qr

    override lateinit var idView: View
    override lateinit var barcodeImageView: ImageView
    override lateinit var backgroundView: View
    override lateinit var containerView: View
    override lateinit var closeButtonView: View

    override fun setupViews() {
        idView = binding.idValue
        barcodeImageView = binding.barcodeImage
        backgroundView = binding.viewBackground
        containerView = binding.container
        closeButtonView = binding.closeButton

        // Runs only after every lateinit property above is set, so any read of them during the
        // inherited setup does not throw UninitializedPropertyAccessException.
        super.setupViews()
        binding.membersCard = presenter.getMembersCard()
    }

    companion object {
        fun newInstance(): DedicatedQrFragment {
            return DedicatedQrFragment()
        }
    }
}
