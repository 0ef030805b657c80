/*
 * Full-screen host for the point history list: the base container activity is given the content
 * view id and the fragment from createFragment. setupViews only configures the toolbar title and a
 * back arrow that finishes the activity.
 */
package jp.tallevel.membership.ui.point.kotlin

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

@Deprecated(message = "MGReではポイント履歴はWebViewで表示するため不要")
class PointActivity: FragmentContainerActivity<ActivityEapModalBinding>() {
    override val viewResourceId: Int = jp.tallevel.core.R.layout.activity_eap_modal

    override val containerViewResourceId: Int = jp.tallevel.core.R.id.content

    override fun setupViews() {
        // The title is the link-name string formatted with the point name string as its argument.
        binding.toolbar.title = ResourceUtils.getString(jp.tallevel.core.R.string.membership_info_point_link_name, ResourceUtils.getString(
                jp.tallevel.core.R.string.point_name))
        binding.toolbar.setNavigationIcon(jp.tallevel.core.R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun createFragment(): Fragment {
        return PointHistoryListFragment()
    }

    companion object {
        /**
         * Builds an explicit intent from the application context; starting it is left to the
         * caller.
         */
        fun createIntent(): Intent {
            val intent = Intent()
            intent.setClass(MGReBaseApplication.appContext, PointActivity::class.java)
            return intent
        }
    }
}
