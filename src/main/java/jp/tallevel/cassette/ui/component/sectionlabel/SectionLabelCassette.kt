package jp.tallevel.cassette.ui.component.sectionlabel

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.SectionLabel

open class SectionLabelCassette(
    override val input: SectionLabel,
    override val relation: CassetteRelation
) : CassetteClass, CassetteContentInterface.CassetteContent {
    override fun compose(): (@Composable (((CassetteLink) -> Unit) -> Unit))? = {
        input.value?.let {
            // Nothing is drawn when input.value is null.
            SectionLabelComposable(
                text = it, shouldDrawBorder = shouldDrawBorder()
            )
        }
    }

    /**
     * The border is drawn on every label except the one whose relation marks it as top.
     */
    private fun shouldDrawBorder(): Boolean {
        return relation.isTop.not()
    }

}
