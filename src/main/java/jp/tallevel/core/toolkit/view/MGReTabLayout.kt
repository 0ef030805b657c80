/*
 * Forces Material TabLayout tab widths from the screen width by writing three private TabLayout
 * width fields through reflection. Each measure pass first counts the tabs, picks a width and a
 * tab mode, and then lets TabLayout measure with those values. More than three tabs gives
 * scrollable mode with each tab a fixed share of the screen width. One tab gets the full screen
 * width. Two or three tabs get fixed mode, with the fields set to -1.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * デフォルトで実装されているTabLayoutにカスタマイズを加え、座標の最小幅を決定するようにしたView
 */
open class MGReTabLayout : TabLayout {
    /**
     * Holds the last reflection failure from initTabWidth; it stays null while every field write
     * succeeds.
     */
    var testCustomizeException: Exception? = null //TEST用

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Passes true, so unless exactly one tab already exists, the scrollable width is written
        // at construction.
        initTabWidth(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Widths must be written before super.onMeasure so that this pass lays the tabs out with
        // them.
        updateTabWidth()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /* スクロール可能であるかどうか
     * タブが4個以上ある場合がスクロール可能とする */
    private fun isScrollable() = tabCount > SCROLLING_TABS_THRESHOLD

    /**
     * 新しいタブの幅を計算して返す
     * スクロール可能の場合、固定のサンプル数、各タブ幅を割り当てる。
     * 表示するタブが一つの場合、画面幅をそのまま割り当てる。
     * 上記以外の場合、各タブが均等の幅になるようにする。
     *
     * @return 新しい幅
     */
    private fun getCustomTabWidth(scrollable: Boolean): Int {
        val screenWidth: Int = context.resources.displayMetrics.widthPixels
        return when {
            tabCount == 1 -> {
                screenWidth
            }
            // Example: a 1080 px wide screen gives 1080 / 3.5 = 308.57, truncated to 308 px, so
            // three and a half tabs are visible at once.
            scrollable -> {
                (screenWidth / SCROLLABLE_TAB_DISPLAY_COUNT).toInt()
            }
            else -> {
                INVALID_WIDTH
            }
        }
    }

    private fun initTabWidth(scrollable: Boolean) {
        val newTabWidth = getCustomTabWidth(scrollable)
        try {
            // Writes the same width into all three fields; if a field is missing, the loop stops
            // at that name and the earlier fields keep the new value.
            for (name in WIDTH_FIELD_NAMES) {
                val field = TabLayout::class.java.getDeclaredField(name)
                field.isAccessible = true
                field[this] = newTabWidth
            }
        } catch (e: Exception) {
            // Reflection errors are caught, stored for tests and logged, so layout continues with
            // TabLayout's own widths.
            testCustomizeException = e
            MGReLogger.w(e)
        }
    }

    /* TabWidthの更新
     */
    private fun updateTabWidth() {
        // With no tabs, both the widths and the tab mode are left unchanged.
        if (tabCount == 0) return

        val updateScrollable = isScrollable()
        initTabWidth(updateScrollable)
        tabMode = if (!updateScrollable) MODE_FIXED else MODE_SCROLLABLE
    }

    companion object {
        private val WIDTH_FIELD_NAMES = listOf("scrollableTabMinWidth", "requestedTabMaxWidth", "requestedTabMinWidth")
        private const val SCROLLABLE_TAB_DISPLAY_COUNT = 3.5 //同時に画面に表示するタブの数
        private const val SCROLLING_TABS_THRESHOLD = 3
        private const val INVALID_WIDTH = -1
    }
}
