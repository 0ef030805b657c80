/*
 * A news tab that also carries the column layout for its list.
 */
package jp.tallevel.contents

import jp.tallevel.contents.ui.list.MultiColumnSetting

/**
 * A news tab laid out in several columns.
 */
interface ContentListMultiColumnTab : ContentListTabInterface {
    val columnSetting: MultiColumnSetting
}
