/*
 * Stamps every link inside a list of cassettes with the item's position and the cassette it
 * belongs to, returning copies and leaving the inputs unchanged. The private add helper builds
 * each stamped link. The list overload walks every section type. The group overload reuses it for
 * a CassetteGroup's cassettes.
 */
package jp.tallevel.cassette.core.data

import android.net.Uri
import jp.tallevel.datamodel.cassette.CassetteData
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.CassetteLinkAdditionalInfo
import jp.tallevel.datamodel.cassette.Link

object CassetteLinkConverter {

    /**
     * Returns a copy with _additionalInfo replaced, so any earlier info on the link is
     * overwritten.
     */
    private fun Link.add(pos: Int, data: CassetteData): Link =
        copy(_additionalInfo = CassetteLinkAdditionalInfo(pos, data))

    /**
     * List sections stamp each linked item with its index, so the third vertical-list item gets
     * pos 2. Single-link sections use 0. Null sections and null links stay null. The data stored
     * is the incoming cassette, not the stamped copy.
     */
    fun appendLinkAdditionalInfo(cassettes: List<CassetteData>) = cassettes.map { cassette ->
        cassette.copy(
            scroll = cassette.scroll?.copy(
                items = cassette.scroll.items.mapIndexed { index, item ->
                    item.copy(
                        link = item.link?.add(index, cassette)
                    )
                }
            ),
            verticalList = cassette.verticalList?.copy(
                items = cassette.verticalList.items.mapIndexed { index, item ->
                    item.copy(
                        link = item.link?.add(index, cassette)
                    )
                }
            ),
            horizontalList = cassette.horizontalList?.copy(
                items = cassette.horizontalList.items.mapIndexed { index, item ->
                    item.copy(
                        link = item.link?.add(index, cassette)
                    )
                }
            ),
            tagList = cassette.tagList?.copy(
                items = cassette.tagList.items.mapIndexed { index, item ->
                    item.copy(
                        link = item.link?.add(index, cassette)
                    )
                }
            ),
            freeSizeButton = cassette.freeSizeButton?.copy(
                link = cassette.freeSizeButton.link?.add(0, cassette)
            ),
            caption = cassette.caption?.copy(
                link = cassette.caption.link?.add(0, cassette),
                _reservedLink = if (cassette.caption.link == null) {
                    // When the caption has no link, _reservedLink is a web link to Uri.EMPTY,
                    // still carrying pos 0 and the cassette. When a link exists, _reservedLink is
                    // set to null.
                    Link(Link.Web(Uri.EMPTY), null, null, null).add(0, cassette)
                } else null
            ),
        )
    }

    /**
     * Only _cassettes is replaced; the group's other fields are copied as they are.
     */
    fun appendLinkAdditionalInfo(cassetteGroup: CassetteGroup) = cassetteGroup.copy(
        _cassettes = appendLinkAdditionalInfo(cassetteGroup._cassettes)
    )
}
