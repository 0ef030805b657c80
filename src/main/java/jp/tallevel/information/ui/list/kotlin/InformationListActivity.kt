/*
 * Shows the information list as a modal screen with a close button, hosting
 * InformationListFragment in the container view. The toolbar title comes from a string extra set
 * by createIntent(title); if there is none, it falls back to the side-menu information label.
 */
package jp.tallevel.information.ui.list.kotlin

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class InformationListActivity : FragmentContainerActivity<ActivityEapModalBinding>() {
    override val viewResourceId = R.layout.activity_eap_modal
    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        // Intents from the no-argument createIntent carry no title extra, so they always get the
        // default label.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.sidemenu_information)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        return InformationListFragment.newInstance()
    }

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(): Intent {
            val intent = Intent()
            intent.setClass(MGReBaseApplication.getAppContext(), InformationListActivity::class.java)
            return intent
        }

        /**
         * A call to createIntent() with no arguments picks the overload above, because Kotlin
         * prefers a candidate that needs no default values.
         */
        fun createIntent(title: String? = null): Intent {
            val intent = Intent(MGReBaseApplication.getAppContext(), InformationListActivity::class.java)
            // A null title is stored as a null extra, which later reads back as null and gives the
            // default label.
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
