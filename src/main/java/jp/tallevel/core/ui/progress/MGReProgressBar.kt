/*
 * ProgressBar that tints its indeterminate spinner with the app's main color right after it is
 * created, unless it is drawn in the layout editor.
 */
package jp.tallevel.core.ui.progress

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import jp.tallevel.core.R

/**
 * 独自のProgressBarカスタマイズ用クラス
 * 例えば色味を変えたProgressBarなど
 */
class MGReProgressBar : ProgressBar {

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

    // ここで色味の指定を行う
    indeterminateDrawable.colorFilter = BlendModeColorFilterCompat
        .createBlendModeColorFilterCompat(ContextCompat.getColor(context, R.color.app_main_color),
            BlendModeCompat.SRC_IN
        )
  }
}
