/*
 * Contract that news tabs implement; ContentListMultiColumnTab extends it with a column setting.
 */
package jp.tallevel.contents

import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * One tab of a news bottom tab: its page settings, its deep link and the fragment it shows.
 */
interface ContentListTabInterface {
    val newsPageSetting: NewsPageSetting
    val deeplinkUrl: Uri

    fun createFragment(): Fragment
}
