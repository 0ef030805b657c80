/*
 * Hosts one fragment that shows a staff member's detail, configured only through intent extras.
 * Callers build the launch intent with createIntent, which stores the staff id and an optional
 * title. The activity then reads both back: the title sets the toolbar, and the id is passed to
 * the fragment it creates.
 */
package jp.tallevel.staffstart.ui.detail.staff

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartStaffDetailBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class StaffStartStaffDetailActivity : FragmentContainerActivity<ActivityStaffstartStaffDetailBinding>() {
    // region - override
    override val viewResourceId: Int = R.layout.activity_staffstart_staff_detail
    override val containerViewResourceId: Int = R.id.container
    // endregion

    override fun setupViews() {
        binding.toolbar.apply {
            // When no title extra was given, the toolbar shows the fixed staff detail title string
            // instead.
            title = headerTitle ?: ResourceUtils.getString(R.string.staff_start_staff_detail_title)
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            // The back arrow behaves exactly like the system back action.
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * The fragment gets the id from the intent; if the extra is missing, the id falls back to 0.
     */
    override fun createFragment(): Fragment = StaffStartStaffDetailFragment.newInstance(staffId)

    // region - private
    private val staffId: Long by lazy { intent.getLongExtra(KEY_STAFF_ID, 0L) }
    /**
     * Unlike staffId, this is read from the intent again on every access rather than cached.
     */
    private val headerTitle: String?
        get() = intent.getStringExtra(KEY_TITLE)
    // endregion

    // region - constants
    companion object {
        // region - keys
        private const val KEY_STAFF_ID = "key_staff_id"
        private const val KEY_TITLE = "key_title"
        // endregion

        // region - intentTo
        fun createIntent(staffId: Long, title: String? = null): Intent =
                Intent(MGReBaseApplication.appContext, StaffStartStaffDetailActivity::class.java).apply {
                    // The title is stored even when null, so the getter above then returns null
                    // and the default title is used.
                    putExtra(KEY_STAFF_ID, staffId)
                    putExtra(KEY_TITLE, title)
                }
        // endregion
    }
    // endregion
}
