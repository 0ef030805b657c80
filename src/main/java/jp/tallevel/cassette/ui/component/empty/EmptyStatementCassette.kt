package jp.tallevel.cassette.ui.component.empty

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteEmptyStatement
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * Unlike the blank cassette, input is required here because the statement is what gets shown.
 */
open class EmptyStatementCassette(
    override val input: CassetteEmptyStatement,
    override val relation: CassetteRelation = CassetteRelation.EMPTY
): CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * Only the statement is passed on, so the supplied click handler is never used.
     */
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
        EmptyStatementComposable(
            statement = input
        )
    }
}
