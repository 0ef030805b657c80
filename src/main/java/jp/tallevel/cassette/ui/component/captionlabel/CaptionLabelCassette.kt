package jp.tallevel.cassette.ui.component.captionlabel

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * キャプションラベルのCassette
 */
class CaptionLabelCassette(
    override val input: CaptionLabel,
    override val relation: CassetteRelation,
) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * コンポーネント生成処理
     *
     * @return コンポーネント
     */
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
        CaptionLabelComposable(
            input = input,
            isStretchFillMaxWidth = relation.isTop,
            onClick = it,
        )
    }
}
