package jp.tallevel.cassette.ui.container

import jp.tallevel.core.toolkit.str.ResourceUtils

/** True when the header content color is the same as the app main color. */
private object HeaderDefaultColorCheck : () -> Boolean {
    /**
     * Resolved on every call, so a color change after a configuration change is picked up without
     * caching.
     */
    override fun invoke(): Boolean {
        val header = jp.tallevel.core.R.color.app_header_content
        val headerContent = jp.tallevel.core.R.color.app_main_color
        // The comparison is of resolved color values, not resource ids, so two ids with the same
        // color count as equal.
        return ResourceUtils.getColor(header) == ResourceUtils.getColor(headerContent)
    }
}
