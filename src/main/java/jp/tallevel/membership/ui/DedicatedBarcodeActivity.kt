/*
 * Shows a member's card code full screen, hosting either a barcode or a QR fragment. The card
 * arrives as a Parcelable intent extra set by createIntent. createFragment reads it back and picks
 * the layout, either from BarcodeUtil's app-side generation settings or from the card itself.
 * setupViews hides the system bars, and finish fades the screen out.
 */
package jp.tallevel.membership.ui

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowInsets

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityDedicatedBarcodeBinding
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.domain.model.LayoutType
import jp.tallevel.membership.ui.kotlin.dedicated.DedicatedBarcodeFragment
import jp.tallevel.membership.ui.kotlin.dedicated.DedicatedQrFragment

open class DedicatedBarcodeActivity : FragmentContainerActivity<ActivityDedicatedBarcodeBinding>(),
    StartupCancelSetting {

    var barcodeUtil = BarcodeUtil.get()

    override val viewResourceId: Int = R.layout.activity_dedicated_barcode
    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        // API 30 and later hide the system bars through the WindowInsetsController; older versions
        // use the deprecated immersive full-screen visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.windowInsetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    override fun createFragment(): Fragment {
        // Opening this activity without a card extra fails at once.
        val membersCard = getMembersCard(intent) ?: throw IllegalStateException("can not retrieve memberscard")
        // When app generation is enabled, the card's own layoutType is ignored; any layout other
        // than QR falls back to the barcode fragment.
        val layoutType = if (barcodeUtil.isAppGenEnabled) {
            if (barcodeUtil.isQrMemberBarcode) LayoutType.QR else LayoutType.BARCODE
        } else membersCard.layoutType
        return when (layoutType) {
            LayoutType.BARCODE -> DedicatedBarcodeFragment.newInstance()
            LayoutType.QR -> DedicatedQrFragment.newInstance()
            else -> DedicatedBarcodeFragment.newInstance()
        }
    }

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        // 0 gives no animation for the screen shown next, while this one fades out.
        overridePendingTransition(0, R.anim.frag_fade_out)
    }

    companion object {
        private const val KEY_CARD = "key_card"

        fun createIntent(membersCard: Account.MembersCard): Intent =
            Intent(MGReBaseApplication.appContext, DedicatedBarcodeActivity::class.java).apply {
                putExtra(KEY_CARD, membersCard)
            }

        fun getMembersCard(intent: Intent?): Account.MembersCard? = intent?.getParcelableExtra(KEY_CARD)
    }
}
