/*
 * Describes the standard startup page by its page item, terms Uri and two flags, and builds one of
 * two fragments from itself.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.app.walkthrough.ui.startupselect.StartupStandardFragment
import jp.tallevel.app.walkthrough.ui.startupselect.StartupStandardUpsideDownFragment
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartupStandardPageConfig(
    override val page: PageItem,
    val termsUri: Uri,
    val upsideDown: Boolean = false,
    val enableLogin: Boolean = true,
) : WalkThroughPageConfig, Parcelable {
    override fun create(): Fragment {
        // upsideDown alone picks the fragment: false, the default, gives StartupStandardFragment
        // and true gives the upside-down one; enableLogin is not read here.
        return if (upsideDown) {
            StartupStandardUpsideDownFragment.newInstance(this)
        } else {
            StartupStandardFragment.newInstance(this)
        }
    }
}
