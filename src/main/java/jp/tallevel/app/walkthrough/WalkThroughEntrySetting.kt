/*
 * Builds the walkthrough page sequence for the entry flow as a singleton: two image pages and then
 * a start page, exposed in that order through pageConfigList. Every string and the terms Uri are
 * read through ResourceUtils when the object is first initialized, so these values stay fixed for
 * the life of the process.
 */
package jp.tallevel.app.walkthrough

import android.net.Uri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.walkthrough.kotlin.domain.model.AppImagePageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonItem
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonType
import jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem
import jp.tallevel.walkthrough.kotlin.domain.model.PageItem
import jp.tallevel.walkthrough.kotlin.domain.model.StartupEntryPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughSettingInterface

/**
 * 入店者用のWalkThroughの設定
 */
object WalkThroughEntrySetting : WalkThroughSettingInterface {
    /**
     * First image page: the merit01 image, an outline button with the shared next label, and its
     * own analytics screen-view name and title string.
     */
    val appImagePage1Config: AppImagePageConfig = AppImagePageConfig(
        page = PageImageItem(
            image = R.drawable.merit01,
            buttonItem = ButtonItem(
                type = ButtonType.OUTLINE,
                title = ResourceUtils.getString(R.string.walkthrough_button_start_next_text)
            ),
            screenView = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_01)),
            title = ResourceUtils.getString(R.string.walk_through_appeal_title_01)
        )
    )

    /**
     * Second image page, built the same way as the first but with the merit02 image and the _02
     * screen-view and title strings.
     */
    val appImagePage2Config: AppImagePageConfig = AppImagePageConfig(
        page = PageImageItem(
            image = R.drawable.merit02,
            buttonItem = ButtonItem(
                type = ButtonType.OUTLINE,
                title = ResourceUtils.getString(R.string.walkthrough_button_start_next_text)
            ),
            screenView = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_02)),
            title = ResourceUtils.getString(R.string.walk_through_appeal_title_02)
        )
    )

    /**
     * The start page hides its button entirely (GONE) and carries the terms Uri, which is parsed
     * from the terms URL string resource.
     */
    val startPageConfig: StartupEntryPageConfig = StartupEntryPageConfig(
        page = PageItem(
            buttonItem = ButtonItem(
                type = ButtonType.GONE
            ),
            screenView = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_app_start))
        ),
        termsUri = Uri.parse(ResourceUtils.getString(R.string.terms_url))
    )

    /**
     * List order is the display order, so the flow ends on the start page.
     */
    override val pageConfigList: List<WalkThroughPageConfig> = listOf(
        appImagePage1Config,
        appImagePage2Config,
        startPageConfig
    )
}
