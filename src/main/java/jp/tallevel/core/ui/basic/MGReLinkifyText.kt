package jp.tallevel.core.ui.basic

import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.util.setOnDebounceClickListener

/**
 * テキスト内のリンク表現をリスナーに渡すことでクリックイベント等を実装するText
 *
 * @param modifier Modifier
 * @param text 表示文言
 * @param style スタイル
 * @param listener リスナー
 * @param clickable タップ時のリップル表示を付けるか
 * @param onClick タップ時の処理
 */
@Composable
fun MGReLinkifyText(
    modifier: Modifier = Modifier,
    text: String,
    listener: ContentBindingAdapter.RegexLinkTextListener? = null,
    style: TextStyle? = null,
    clickable: Boolean = false,
    onClick: () -> Unit = { }
) {
    // Style values are read once here and applied only in the factory, so later changes to style
    // are not applied to the existing TextView.
    val color = style?.color
    val fontSize = style?.fontSize
    val textAlign = style?.textAlign
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                if (color != null && color != Color.Unspecified) {
                    setTextColor(color.toArgb())
                }

                if (fontSize != null && fontSize != TextUnit.Unspecified) {
                    // setTextSize(Float) uses scaled pixels, so the unit of fontSize is dropped
                    // and em values are treated as sp.
                    setTextSize(fontSize.value)
                }

                // Only Start, Center and End set gravity; Justify, Left, Right and null keep the
                // TextView default.
                when (textAlign) {
                    TextAlign.Start -> gravity = Gravity.START
                    TextAlign.Center -> gravity = Gravity.CENTER
                    TextAlign.End -> gravity = Gravity.END
                }

                if (clickable) {
                    val typedValue = TypedValue()
                    // The theme ripple is applied as the foreground so it draws over the text.
                    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                    foreground = context.getDrawable(typedValue.resourceId)
                }
            }
        },
        // Runs after the factory and on each recomposition, so the text, its links and the click
        // handler follow the latest arguments.
        update = { view ->
            view.text = text
            // Link handling is set up after the text is assigned, using the same text.
            ContentBindingAdapter.setupDescription(
                view,
                text,
                listener,
                null
            )
            // The click listener is always set, even when clickable is false and onClick is
            // empty.
            view.setOnDebounceClickListener { onClick() }
        }
    )
}
