package jp.tallevel.cassette.ui.component.tag

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.TagList

/**
 * タグリストの表示
 *
 */
open class TagCassette constructor(override val input: TagList.State, override val relation: CassetteRelation) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * カセットのcompose関数
     * 実態のComposable関数はTagCassette.ktにある。
     *
     */
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = { onCassetteClick ->

        TagComposable(items = input.items, onCassetteClick = onCassetteClick)
    }
}
