package jp.tallevel.brand

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.tallevel.start.AppDriver

/** A tenant with brand pages (the server then serves one brand tab for each favourite brand), and taps on a text. */
object BrandSteps {
    @Suppress("UNCHECKED_CAST")
    fun <T> withBrandPages(block: () -> T): T {
        val contents = AppDriver.server().state.obj("app_configurations")["contents_setting"] as MutableMap<String, Any?>
        contents["brand"] = mapOf(
            "tab_display_type" to "title",
            "tabs" to emptyList<Any>(),
            "blank_heading" to "ブランドがありません",
            "blank_message" to "お気に入りブランドを選んでください",
            "setting_button_message" to "ブランドを選ぶ",
        )
        try {
            return block()
        } finally {
            contents["brand"] = null
        }
    }

    fun click(activity: Activity, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row = find(activity.window.decorView) ?: error("no $text in ${AppDriver.visibleTexts(activity)}")
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        AppDriver.settle()
    }
}
