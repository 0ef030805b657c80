/*
 * Formats member-card data for display and decides whether the point section shows.
 */
package jp.tallevel.membership.ui.extensions

import jp.tallevel.datamodel.Account

/**
 * Puts a space between characters, so "ABC" becomes "A B C"; a null member or name gives "".
 */
val Account.MembersCard.Member?.formattedName : String
    get() = this?.name?.toCharArray()?.joinToString(" ") ?: ""

val Account?.shouldShowPointAndHistoryPart : Boolean
    get() = this != null && (point?.balance != null || point?.history != null)


val Account.MembersCard.Member?.formattedNumber : String
    get() {
        if (this == null) {
            return ""
        }
        val groupSize = 4
        val buffer = StringBuffer()
        // Makes groups of four, single-spaced within a group and double-spaced between groups, so
        // "1234567890" gives "1 2 3 4  5 6 7 8  9 0". When the length divides by four, the last
        // pass appends nothing.
        for (index in IntRange(0, this.code.length / groupSize)) {
            val nextIndex = (index + 1) * groupSize
            val endIndex = if (nextIndex < this.code.length) nextIndex else this.code.length
            buffer.append(this.code.subSequence(index * groupSize, endIndex).toList().joinToString(" "))
            if (endIndex < this.code.length) {
                buffer.append("  ")
            }
        }
        return buffer.toString()
    }
