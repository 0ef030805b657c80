/*
 * Deep-link event that carries the news segment to open.
 */
package jp.tallevel.contents

import jp.tallevel.datamodel.NewsSegment

data class ContentListDeepLinkTransitionEvent(
    val segment: NewsSegment,
)
