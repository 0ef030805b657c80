/*
 * A screen that hosts the profile fragment under a toolbar with a close button that finishes the
 * activity. Its intent comes from CustomProfileFragment.createIntent with this class set as the
 * target, and createFragment hands that same intent back to the fragment. An optional title extra
 * overrides the default membership-detail header.
 */
package jp.tallevel.app.profile

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class CustomProfileActivity : FragmentContainerActivity<ActivityEapModalBinding>() {
    override val viewResourceId: Int
        get() = R.layout.activity_eap_modal
    override val containerViewResourceId: Int
        get() = R.id.content

    override fun setupViews() {
        // A missing or null title extra falls back to the sidemenu_membership_detail string.
        binding.toolbar.title = getHeaderTitle(this.intent) ?: ResourceUtils.getString(R.string.sidemenu_membership_detail)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun createFragment(): Fragment {
        // Throws if the activity has no intent.
        return CustomProfileFragment.createFromIntent(intent ?: throw IllegalStateException("intent must be needed."))
    }


    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * The application context is used to set the class, so the intent can be built without an
         * activity.
         */
        fun createIntent(isFirst: Boolean) = CustomProfileFragment.createIntent(isFirst).apply {
            setClass(MGReBaseApplication.getAppContext(), CustomProfileActivity::class.java)
        }

        /**
         * A call with only isFirst resolves to the one-parameter overload above, so this one does
         * not recurse. A null title is stored as a null extra and gives the default header.
         */
        fun createIntent(isFirst: Boolean, title: String? = null) = createIntent(isFirst).apply {
            putExtra(KEY_TITLE, title)
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }

}
