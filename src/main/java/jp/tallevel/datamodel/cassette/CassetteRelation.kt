/*
 * Describes one item's place in an ordered group of cassettes, deriving the item, its neighbours
 * and top, bottom or middle flags from position.
 */
package jp.tallevel.datamodel.cassette

import jp.tallevel.core.data.DataModel

data class CassetteRelation(
    val position: Int,
    val cassettes: List<CassetteDataModel>
) : DataModel {

    val groupSize get() = cassettes.size
    val isTop get() = position == 0
    /**
     * With three items, position 0 is top with no prev, 2 is bottom with no next, and 1 is middle;
     * a single item is both top and bottom.
     */
    val isBottom get() = position == groupSize - 1
    val isMiddle get() = !isTop && !isBottom
    val item get() = cassettes[position]
    val prev get() = if (isTop) null else cassettes[position - 1]
    val next get() = if (isBottom) null else cassettes[position + 1]

    companion object {
        /**
         * For EMPTY, isTop is true and isBottom false, since groupSize - 1 is -1, and item or next
         * would index past the empty list.
         */
        val EMPTY = CassetteRelation(0, emptyList())
    }
}
