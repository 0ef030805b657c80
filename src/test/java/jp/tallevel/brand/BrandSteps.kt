package jp.tallevel.brand

import jp.tallevel.start.AppDriver

/** A tenant with brand pages (the server then serves one brand tab for each favourite brand) while a test runs. */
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
}
