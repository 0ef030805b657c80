/*
 * Describes the three-button startup page by its page item and terms Uri and, through create,
 * builds a StartupThreeButtonsFragment that receives this whole config.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.app.walkthrough.ui.startupselect.StartupThreeButtonsFragment
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartupThreeButtonsPageConfig(
    override val page: PageItem,
    val termsUri: Uri,
) : WalkThroughPageConfig, Parcelable {
    override fun create(): Fragment {
        return StartupThreeButtonsFragment.newInstance(this)
    }
}
