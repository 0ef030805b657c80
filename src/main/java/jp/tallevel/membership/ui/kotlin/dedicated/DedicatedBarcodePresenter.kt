/*
 * Reads the members card from shared preferences and returns the view's setup call on creation.
 * The barcode bitmap is generated by BarcodeUtil from the member code when isAppGenEnabled;
 * otherwise it is the image stored in preferences. The code is null whenever the card or its
 * member is missing.
 */
package jp.tallevel.membership.ui.kotlin.dedicated

import android.graphics.Bitmap
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account

class DedicatedBarcodePresenter(
    override val view: DedicatedBarcodeContract.View,

    private val barcodeUtil: BarcodeUtil = BarcodeUtil.get(),

    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : DedicatedBarcodeContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun getMembersCard(): Account.MembersCard? {
        return prefs.getMembersCard()
    }

    override fun getBarcodeImageBitmap(): Bitmap? {
        val membersCard = prefs.getMembersCard()
        val member = membersCard?.member
        val code = member?.code

        return if(barcodeUtil.isAppGenEnabled) {
            barcodeUtil.createMembershipCardBarcodeBitmap(code)
        } else {
            prefs.getBarcodeImage()
        }
    }
}
