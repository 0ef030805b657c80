/*
 * Has the same shape as the full-screen variant, but create() builds AppImageFragment. Because the
 * config is Parcelable, it is passed whole into that fragment.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.walkthrough.kotlin.ui.appimage.AppImageFragment
import kotlinx.parcelize.Parcelize

/**
 * アプリの説明のため、画像のついたページの設定
 */
@Parcelize
data class AppImagePageConfig(override val page: PageImageItem) : WalkThroughPageConfig, AppImagePage, Parcelable {

    override fun create(): Fragment = AppImageFragment.newInstance(this)
}
