package jp.tallevel.app.cassette.example

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.ui.component.memberscard.BarcodeSize
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * Cassette that draws a members card with a barcode from the current card data; barcodeSize
 * defaults to 316 by 57 dp unless a caller passes another size.
 */
open class CustomMembersBarcodeCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    val data: State<CardData>,
    private val barcodeSize: BarcodeSize = BarcodeSize(width = 316.dp, height = 57.dp),
) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * The navigate callback is ignored, so this cassette never triggers navigation; reading
     * data.value inside the composable recomposes it whenever the card data changes.
     */
    override fun compose(): @Composable (navigate: (CassetteLink) -> Unit) -> Unit = { _ ->
        data.value.let {
            CustomBarcodeCassetteComposable(
                memberCard = it.membersCard,
                barcodeImage = it.barcodeBitmap,
                barcodeSize = barcodeSize,
                balance = it.balance,
            )
        }
    }
}
