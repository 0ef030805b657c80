/*
 * Whenever the size callback fires, refills the shared itemWidths list with one entry per scroll
 * item, each set to the measured width; for example, 3 items measured at 400 px give [400, 400,
 * 400].
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.IntSize
import jp.tallevel.datamodel.cassette.Scroll

/** サイズ変更時に、全アイテム分の幅を計測した幅で埋め直す */
internal class CustomHorizontalPagerItemWidthTracker(
    private val itemWidths: SnapshotStateList<Int>,
    private val scrollItems: List<Scroll.ListItemForScroll>,
) : (IntSize) -> Unit {

    override fun invoke(intSize: IntSize) {
        if (itemWidths.isNotEmpty()) {
            itemWidths.clear()
        }
        repeat(scrollItems.size) {
            itemWidths.add(intSize.width)
        }
    }
}
