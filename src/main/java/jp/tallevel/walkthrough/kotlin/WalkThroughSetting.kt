/*
 * Builds the walkthrough as a fixed sequence of page configs: three image pages, each with an
 * outlined next button, and then a start page with no button that carries a terms URI. Every
 * string is looked up through ResourceUtils once, when the object is first accessed.
 * pageConfigList exposes the pages through WalkThroughSettingInterface.
 */
package jp.tallevel.walkthrough.kotlin

import android.net.Uri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.mammut.R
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
 * ウォークスルー画面のテキストや画像のレイアウトのための設定を行う
 *
 * ここに必要な情報追加してください。
 */
object WalkThroughSetting : WalkThroughSettingInterface {

    /**
     * The three image pages differ only in drawable, title and ScreenView name. Their OUTLINE
     * button type and label are the same on every page, so a label change must be made in each
     * config.
     */
    val appImagePage1Config = AppImagePageConfig(
        PageImageItem(
            image = jp.tallevel.app.R.drawable.merit01,
            buttonItem = ButtonItem(ButtonType.OUTLINE, ResourceUtils.getString(R.string.walkthrough_button_start_next_text)),
            screenView = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_01)),
            title = ResourceUtils.getString(R.string.walk_through_appeal_title_01)
        )
    )

    val appImagePage2Config = AppImagePageConfig(
        PageImageItem(
            image = jp.tallevel.app.R.drawable.merit02,
            buttonItem = ButtonItem(ButtonType.OUTLINE, ResourceUtils.getString(R.string.walkthrough_button_start_next_text)),
            screenView = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_02)),
            title = ResourceUtils.getString(R.string.walk_through_appeal_title_02)
        )
    )

    val appImagePage3Config = AppImagePageConfig(
        PageImageItem(
            image = jp.tallevel.app.R.drawable.merit03,
            buttonItem = ButtonItem(ButtonType.OUTLINE, ResourceUtils.getString(R.string.walkthrough_button_start_next_text)),
            screenView = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_03)),
            title = ResourceUtils.getString(R.string.walk_through_appeal_title_03)
        )
    )

    /**
     * The last page uses ButtonType.GONE with no title, which leaves the ButtonItem title at its
     * null default. termsUri is parsed from a string resource once, when the object is
     * initialized.
     */
    val startPageConfig = StartupStandardPageConfig(
        PageItem(
            buttonItem = ButtonItem(ButtonType.GONE),
            screenView = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_app_start))
        ),
        termsUri = Uri.parse(ResourceUtils.getString(jp.mammut.R.string.terms_url))
    )

    /**
     * The list keeps the same instances as the named vals, and its order is the page order this
     * setting supplies. To add a page, declare its config above and insert it into this list at
     * the wanted position.
     */
    override val pageConfigList: List<WalkThroughPageConfig> =
        listOf<WalkThroughPageConfig>(
            appImagePage1Config,
            appImagePage2Config,
            appImagePage3Config,
            startPageConfig
        )
}
