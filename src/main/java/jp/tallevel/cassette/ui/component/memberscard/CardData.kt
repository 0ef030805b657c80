/*
 * Bundles the members card, barcode bitmap, point balance and progress flag into one parcelable
 * state value. EMPTY has no card, so the barcode cassette that reads it draws nothing.
 */
package jp.tallevel.cassette.ui.component.memberscard

import android.graphics.Bitmap
import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Account
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardData(
    val membersCard: Account.MembersCard?,
    val barcodeBitmap: Bitmap? = null,
    val balance: Account.Point.Balance? = null,
    val showProgress: Boolean = true,
) : Parcelable, DataModel {

    companion object {

        val EMPTY = CardData(null)
    }
}
