/*
 * Hosts the coordinate detail screen. Callers build its Intent with createIntent, and the activity
 * turns those extras into a toolbar title and a StaffStartCoordinateDetailFragment placed in the
 * container view. The coordinate id and the optional title travel only as Intent extras under
 * private keys, so other screens have to go through createIntent to open it.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartCoordinateDetailBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class StaffStartCoordinateDetailActivity: FragmentContainerActivity<ActivityStaffstartCoordinateDetailBinding>() {

    companion object {

        private const val KEY_COORDINATE_ID = "key_coordinate_id"
        private const val KEY_TITLE = "key_title"

        fun createIntent(
            id: Long,
            title: String? = null
        ): Intent {
            // Built with the application context, so no Activity is needed to create the Intent; a
            // null title is stored as is and read back as null.
            return Intent(MGReBaseApplication.appContext, StaffStartCoordinateDetailActivity::class.java).apply {
                putExtra(KEY_COORDINATE_ID, id)
                putExtra(KEY_TITLE, title)
            }
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }

    override val viewResourceId: Int
        get() = R.layout.activity_staffstart_coordinate_detail
    override val containerViewResourceId: Int
        get() = R.id.container

    /**
     * Read once, on first use; a missing extra yields 0, which is passed to the fragment
     * unchanged.
     */
    private val coordinateId: Long by lazy {
        intent.getLongExtra(KEY_COORDINATE_ID, 0L)
    }

    override fun setupViews() {
        binding.toolbar.apply {
            // A null or absent title falls back to the default coordinate detail title string.
            title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.staff_start_coordinate_detail_title)
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun createFragment(): Fragment = StaffStartCoordinateDetailFragment.newInstance(coordinateId)
}
