/*
 * Config for a walkthrough page that holds only a plain PageItem with no image and is not an
 * AppImagePage. create() builds ConfirmCodePinFragment from the config.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.walkthrough.kotlin.ui.confirm.ConfirmCodePinFragment
import kotlinx.parcelize.Parcelize

/**
 * ウォークスルーでコード/PINのパターンを確認するするページ
 */
@Parcelize
data class ConfirmCodePinPageConfig(override val page: PageItem) : WalkThroughPageConfig, Parcelable {
    override fun create(): Fragment = ConfirmCodePinFragment.newInstance(this)
}
