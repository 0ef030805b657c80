package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.ui.CassetteTabContainerInterface
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.Scroll
import jp.tallevel.datamodel.cassette.ext.aspect

/**
 * カルーセルCassette
 *
 */
class CarouselCassette(
    override val input: Scroll.State,
    override val relation: CassetteRelation,
) : CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * コンポーネント生成処理
     *
     * @return コンポーネント
     */
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit {
        // Read once outside the lambda, so every recomposition uses the values captured here.
        val shape = input.imageShape
        // 全アイテム中で最小のアスペクト比（アイテムが無い場合は Float.MAX_VALUE）
        var minRatio = Float.MAX_VALUE
        val displayCount = input.displayCount
        input.items.forEach {
            if (it.image.aspect < minRatio) {
                minRatio = it.image.aspect
            }
        }
        return { onClick ->
            val context = LocalContext.current
            // remember keeps the lookup from the first composition, so later recompositions reuse
            // that container instead of searching again.
            val pager = remember {
                val fragmentManager = MGReViewUtils.getFragmentManager(context)
                // Searches the fragments currently attached to this Context's fragment manager and
                // uses the first one implementing CassetteTabContainerInterface. Null when there
                // is no manager or no match, so the requestDisallowIntercept callback then does
                // nothing.
                fragmentManager?.fragments?.find { fragment -> fragment is CassetteTabContainerInterface } as? CassetteTabContainerInterface
            }

            CustomHorizontalPager(
                carousel = this.input,
                imageType = shape ?: ImageShape.SQUARE,
                contentRatio = minRatio,
                displayCount = displayCount,
                requestDisallowIntercept = { pager?.onRequestDisallowIntercept(it) },
                onClick = onClick,
            )
        }
    }
}
