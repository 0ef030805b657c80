/*
 * Builds the walkthrough page sequence for users who are not entering, matching the entry setting
 * page for page. The one difference is that the last page is a StartupStandardPageConfig with
 * enableLogin set to false. Strings and the terms Uri are resolved once, when the singleton
 * initializes.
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
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughSettingInterface

/**
 * 非入店者用のWalkThroughの設定
 */
object WalkThroughStandardSetting : WalkThroughSettingInterface {
    /**
     * Same content as the entry flow's first page: the merit01 image, an outline next button, and
     * the _01 screen-view and title strings.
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
     * Second image page with the merit02 image and the _02 strings, identical to its entry-flow
     * counterpart.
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
     * enableLogin = false is the only field that sets this start page apart from the entry flow's;
     * the button is still GONE and the terms Uri comes from the same string resource.
     */
    val startPageConfig: StartupStandardPageConfig = StartupStandardPageConfig(
        page = PageItem(
            buttonItem = ButtonItem(
                type = ButtonType.GONE
            ),
            screenView = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_app_start))
        ),
        termsUri = Uri.parse(ResourceUtils.getString(R.string.terms_url)),
        enableLogin = false
    )

    /**
     * Pages are shown in list order, ending on the start page.
     */
    override val pageConfigList: List<WalkThroughPageConfig> = listOf(
        appImagePage1Config,
        appImagePage2Config,
        startPageConfig
    )
}
