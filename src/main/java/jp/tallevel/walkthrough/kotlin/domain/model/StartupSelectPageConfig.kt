/*
 * Describes the startup select page by its page item alone and, through create, builds a
 * StartupSelectFragment that receives this config.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.walkthrough.kotlin.ui.startupselect.StartupSelectFragment
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartupSelectPageConfig(
    override val page: PageItem,
) : WalkThroughPageConfig, Parcelable {
    override fun create(): Fragment {
        return StartupSelectFragment.newInstance(this)
    }
}
