/*
 * Pull-to-refresh layout that sets its spinner colors to the app's main color when it is created,
 * and skips this while it is drawn in the layout editor.
 */
package jp.tallevel.core.ui.list

import android.content.Context
import android.util.AttributeSet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.tallevel.core.R

class MGReSwipeRefreshLayout : SwipeRefreshLayout {

  constructor(context: Context) : super(context) {
    initialize(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initialize(context, attrs, 0)
  }

  private fun initialize(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) {
    // Android Studioのレイアウトエディタで表示中は何もしない
    if (isInEditMode) {
      return
    }

    // ここでSwipeRefreshLayoutの色を指定
    setColorSchemeResources(R.color.app_main_color)
  }
}
