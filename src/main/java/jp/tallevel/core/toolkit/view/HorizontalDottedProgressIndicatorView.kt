package jp.tallevel.core.toolkit.view

import android.content.Context
import android.util.AttributeSet

/**
 * The dotted progress indicator under the name the layouts use.
 */
class HorizontalDottedProgressIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalDottedProgressBarLayout(context, attrs, defStyleAttr)
