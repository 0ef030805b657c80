/*
 * Full-screen host for the information detail fragment. The companion takes the fragment's
 * extras-only intent and points it at this activity. createFragment later turns that same intent
 * back into a fragment, and the toolbar's back arrow triggers back handling.
 */
package jp.tallevel.information.ui.detail.kotlin

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.Information

class InformationDetailActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    companion object {
        fun createIntent(informationId: Long): Intent {
            // setClass with the application context fills in the target component, so callers need
            // no Activity context to build the intent.
            return InformationDetailFragment.createIntent(informationId)
                .setClass(MGReBaseApplication.getAppContext(), InformationDetailActivity::class.java)
        }

        fun createIntent(information: Information): Intent {
            return InformationDetailFragment.createIntent(information)
                .setClass(MGReBaseApplication.getAppContext(), InformationDetailActivity::class.java)
        }
    }

    override val viewResourceId: Int = R.layout.activity_eap_modal

    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        // The intent must carry the id or Information extra added by createIntent;
        // createFromIntent throws when neither is present.
        return InformationDetailFragment.createFromIntent(intent ?: throw IllegalStateException("intent must be needed."))
    }

}
