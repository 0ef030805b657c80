/*
 * Hosts MembershipFragment in a modal-style screen whose toolbar shows the membership title and a
 * close icon that acts like the back button.
 */
package jp.tallevel.membership.ui

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.membership.ui.kotlin.MembershipFragment

class MembershipActivity : FragmentContainerActivity<ActivityEapModalBinding>() {
    override val viewResourceId = R.layout.activity_eap_modal
    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        binding.toolbar.title = ResourceUtils.getString(R.string.membership_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // Close goes through onBackPressed rather than finish, so any back handling the activity
        // or its fragments register also applies.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment =
        MembershipFragment()

    companion object {

        // Built from the application context, so callers need not pass a context of their own.
        fun createIntent() =
            Intent(MGReBaseApplication.appContext, MembershipActivity::class.java)
    }
}
