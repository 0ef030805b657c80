/*
 * Hosts the point-merge screen as a modal: it inflates a layout with a toolbar and progress
 * overlay, places a PointMergeFragment in the content container, and offers showProgress so the
 * fragment can toggle that overlay. Callers build it with createIntent, whose optional title
 * overrides the default toolbar heading.
 */
package jp.tallevel.app.account.pointmerge

import android.content.Intent
import android.view.View
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityProgressModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class PointMergeActivity : FragmentContainerActivity<ActivityProgressModalBinding>(), CommonViewFeatureInterface {

    override val viewResourceId = R.layout.activity_progress_modal
    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        with(binding) {
            // A title passed to createIntent wins; when createIntent got null, getHeaderTitle
            // returns null and the default point merge title is used.
            toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.point_merge_title)
            toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun createFragment(): PointMergeFragment {
        return PointMergeFragment()
    }

    /**
     * Reached from PointMergeFragment.showProgress, which prefers this activity-wide overlay to
     * its own progress views.
     */
    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(title: String? = null): Intent {
            // Built from the application context, so a caller needs no context of its own to
            // create it.
            val intent = Intent(MGReBaseApplication.appContext, PointMergeActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
