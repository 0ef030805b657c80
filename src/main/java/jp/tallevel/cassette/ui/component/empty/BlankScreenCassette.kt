/*
 * BlankScreenCassette is a cassette content whose input and relation default to the EMPTY values,
 * and whose compose result is a lambda that draws BlankScreenComposable with its default modifier
 * and callback.
 */
package jp.tallevel.cassette.ui.component.empty

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

open class BlankScreenCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation = CassetteRelation.EMPTY
) : CassetteContentInterface.CassetteContent, CassetteClass {
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
        BlankScreenComposable()
    }
}
