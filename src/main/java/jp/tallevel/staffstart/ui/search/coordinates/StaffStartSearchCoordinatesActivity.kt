/*
 * Hosts StaffStartSearchCoordinatesFragment in the container view, under a toolbar whose close
 * icon acts as back. The activity's clear button is forwarded to each attached fragment that
 * implements StaffStartSearchConditionsInterface.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import android.content.Context
import android.content.Intent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartSearchCoordinatesBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartSearchCoordinatesActivity: FragmentContainerActivity<ActivityStaffstartSearchCoordinatesBinding>(), StartupCancelSetting {

    companion object {

        /**
         * Defaults to the application context and carries no extras.
         */
        fun createIntent(context: Context = MGReBaseApplication.getAppContext()) =
                Intent(context, StaffStartSearchCoordinatesActivity::class.java)

    }

    override val viewResourceId = R.layout.activity_staffstart_search_coordinates

    override val containerViewResourceId = R.id.container

    override fun createFragment() = StaffStartSearchCoordinatesFragment.newInstance()

    override fun setupViews() {
        binding.toolbar.run {
            title = ResourceUtils.getString(R.string.staffstart_search_coordinates_title)
            this.setNavigationIcon(R.drawable.ic_close_accent_24dp)
            this.setNavigationOnClickListener {
                this@StaffStartSearchCoordinatesActivity.onBackPressed()
            }
        }
        binding.button.setOnDebounceClickListener {
            // Every attached fragment is checked and those without the interface are skipped. When
            // none implements it, the click does nothing.
            supportFragmentManager.fragments.forEach {
                if (it is StaffStartSearchConditionsInterface) {
                    it.onClickClear()
                }
            }
        }
    }

}
