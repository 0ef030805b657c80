/*
 * Hosts the staff search screen: the base activity inflates the layout and puts the fragment from
 * createFragment into the container view. setupViews gives the toolbar a title and a close icon.
 * It also wires the clear button to each attached fragment that implements the search-conditions
 * interface.
 */
package jp.tallevel.staffstart.ui.search.staff

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartSearchStaffBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

/**
 * スタッフ検索画面アクティビティ
 *
 */
class StaffStartSearchStaffActivity()
    : FragmentContainerActivity<ActivityStaffstartSearchStaffBinding>(), StartupCancelSetting
{
    companion object
    {
        fun createIntent(context: Context = MGReBaseApplication.appContext)
            = Intent(context, StaffStartSearchStaffActivity::class.java)
    }

    override val viewResourceId = R.layout.activity_staffstart_search_staff
    override val containerViewResourceId = R.id.container

    override fun setupViews() {
        binding.toolbar.apply {
            title = ResourceUtils.getString(R.string.staffstart_search_staff_title)
            setNavigationIcon(R.drawable.ic_close_accent_24dp)

            // The close icon acts as back, so leaving this way skips the fragment's save step.
            setNavigationOnClickListener { onBackPressed() }
        }

        // Clear is forwarded, not handled here; the safe cast skips any fragment without the
        // interface.
        binding.button.setOnDebounceClickListener {
            supportFragmentManager.fragments.forEach {
                (it as? StaffStartSearchConditionsInterface)?.onClickClear()
            }
        }
    }

    override fun createFragment(): Fragment = StaffStartSearchStaffFragment.newInstance()
}
