/*
 * Config for a walkthrough page that shows a PageImageItem across the whole screen. create()
 * builds AppImageFullscreenFragment and hands it this Parcelable config.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.walkthrough.kotlin.ui.appimage.AppImageFullscreenFragment
import kotlinx.parcelize.Parcelize

/**
 * 画面全体にアプリの画像を表示するページの設定
 */
@Parcelize
data class AppImageFullscreenPageConfig(override val page: PageImageItem) : WalkThroughPageConfig, AppImagePage, Parcelable {

    override fun create(): Fragment = AppImageFullscreenFragment.newInstance(this)
}
