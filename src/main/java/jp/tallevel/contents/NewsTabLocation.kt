/*
 * Parcelable pair of bottom menu and tab bar positions; either may be null.
 */
package jp.tallevel.contents

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsTabLocation(
    /**
     * ボトムメニューのインデックス
     */
    val newsBottomTabIndex : Int?,
    /**
     * タブバーのインデックス
     */
    val tabIndex : Int?
) : Parcelable
