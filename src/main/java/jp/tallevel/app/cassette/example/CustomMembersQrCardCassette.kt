package jp.tallevel.app.cassette.example

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * Cassette that draws a members card with a QR image from the current card data, with no size
 * parameter.
 */
open class CustomMembersQrCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    val data: State<CardData>,
) : CassetteClass, CassetteContentInterface.CassetteContent {

    override fun compose(): @Composable (navigate: (CassetteLink) -> Unit) -> Unit = { _ ->
        data.value.let {
            // The balance is shown only when the card data carries one; a null balance hides it.
            CustomQrCassetteComposable(
                memberCard = it.membersCard,
                barcodeImage = it.barcodeBitmap,
                balance = it.balance,
                showBalance = it.balance != null,
            )
        }
    }
}
