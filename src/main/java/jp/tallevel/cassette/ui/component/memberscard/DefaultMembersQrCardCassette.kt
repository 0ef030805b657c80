package jp.tallevel.cassette.ui.component.memberscard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * The card content comes from the State in data, not from input, which defaults to
 * CassetteDataModel.EMPTY.
 */
public open class DefaultMembersQrCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    val data: State<CardData>
) : CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * The lambda reads data.value while composing, so each new CardData redraws the card. The
     * balance is shown only when it is non-null.
     */
    override fun compose(): (@Composable (((CassetteLink) -> Unit) -> Unit))? = {
        val cardData = data.value
        QrCassetteComposable(
            memberscard = cardData.membersCard,
            barcodeBitmap = cardData.barcodeBitmap,
            balance = cardData.balance,
            shouldDisplayBalance = cardData.balance != null,
        )
    }
}
