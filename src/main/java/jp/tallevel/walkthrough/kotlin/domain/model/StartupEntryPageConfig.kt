/*
 * Describes the entry startup page by its page item and terms Uri, and builds a
 * StartupEntryFragment from itself.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.app.walkthrough.ui.startupselect.StartupEntryFragment
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartupEntryPageConfig(
    override val page: PageItem,
    val termsUri: Uri,
) : WalkThroughPageConfig, Parcelable {
    /**
     * Passes this whole config, not just its fields, to the fragment factory.
     */
    override fun create(): Fragment {
        return StartupEntryFragment.newInstance(this)
    }
}
