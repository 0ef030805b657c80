/*
 * Pairs the barcode screen's view, which is told to set up once created, with its presenter, which
 * supplies the stored members card and an optional barcode bitmap.
 */
package jp.tallevel.membership.ui.kotlin.dedicated

import android.graphics.Bitmap
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Account

object DedicatedBarcodeContract {
    interface Presenter: PresenterInterface<View, Presenter> {
        fun onViewCreated()
        fun getMembersCard(): Account.MembersCard?
        fun getBarcodeImageBitmap() : Bitmap?
    }

    interface View: ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()
    }
}
