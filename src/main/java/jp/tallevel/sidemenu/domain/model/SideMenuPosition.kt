/*
 * Places a side-menu item within its section and within the whole menu, each as an offset and a
 * size.
 */
package jp.tallevel.sidemenu.domain.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

/**
 * @property inSection section内に対する位置情報
 * @property inSideMenu sideMenu内の表示位置
 */
@Parcelize
@JsonClass(generateAdapter = true)
public data class SideMenuPosition(
    public val inSection: Position,
    public val inSideMenu: Position,
) : DataModel, Parcelable {
    /**
     * @property offset sectionの最初のitemを0とした場合の、現在のindex
     * @property size sectionのsize
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    public data class Position(
        public val offset: Int,
        public val size: Int,
    ) : DataModel, Parcelable {

        public val isTop: Boolean get() = offset == 0
        /**
         * For example, offset 4 with size 5 is the bottom; with size 1, offset 0 is both top and
         * bottom.
         */
        public val isBottom: Boolean get() = offset == (size - 1)
    }
}
