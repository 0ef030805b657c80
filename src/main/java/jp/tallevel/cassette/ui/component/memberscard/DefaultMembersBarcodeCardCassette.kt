package jp.tallevel.cassette.ui.component.memberscard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * The input defaults to EMPTY because the content comes from data, not from the cassette model.
 */
open class DefaultMembersBarcodeCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    val data: State<CardData>,
    private val barcodeSize: BarcodeSize = BarcodeSize(316.dp, 57.dp)
) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * The link callback is ignored, so this cassette never triggers link navigation.
     */
    override fun compose(): @Composable (((CassetteLink) -> Unit) -> Unit) {
        return (@Composable fun(it: (CassetteLink) -> Unit) {
            // data.value is read during composition, so the card redraws when the State changes.
            BarcodeCassetteComposable(
                membersCard = data.value.membersCard,
                barcodeBitmap = data.value.barcodeBitmap,
                barcodeSize = barcodeSize,
                balance = data.value.balance
            )
        })
    }
}
