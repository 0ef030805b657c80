/*
 * Full-screen host for one staff list. A caller builds the launch intent with createIntent. The
 * base FragmentContainerActivity is given the layout and container ids and createFragment, which
 * reads the query and the empty setting back from the same extras. setupViews puts the title into
 * the toolbar, together with a back arrow that acts like the back button.
 */
package jp.tallevel.staffstart.ui.list.staff

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.ui.StaffStartActivityInterface

/**
 * Hosts a single staff list fragment; title, query and empty-state setting arrive through the
 * launching intent.
 */
class StaffStartStaffListActivity :
    FragmentContainerActivity<ActivityEapModalBinding>(),
    StartupCancelSetting,
    StaffStartActivityInterface {
    override val viewResourceId: Int = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        binding.toolbar.title = headerTitle
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Either extra may be missing, and then null is passed to the fragment in its place.
     */
    override fun createFragment(): Fragment =
        StaffStartStaffListFragment.newInstance(getEmptySetting(intent), getQueryParam(intent))

    /**
     * A missing or null title extra shows as an empty toolbar title.
     */
    override val headerTitle: String
        get() = intent.getStringExtra(KEY_TITLE) ?: ""

    companion object {
        /**
         * The extra keys are shared by createIntent and the readers below, so a key must change in
         * both places together.
         */
        private const val KEY_TITLE = "key_title"
        private const val KEY_QUERY_PARAM = "key_query_param"
        private const val KEY_EMPTY_SETTING = "key_empty_setting"

        /**
         * A null context falls back to the application context. The query and the empty setting
         * are stored as Parcelable extras and read back with getParcelableExtra.
         */
        fun createIntent(
            context: Context? = null,
            title: String?,
            requestParameter: StaffStartStaffQueryInterface? = null,
            emptySetting: StaffStartPageEmptySetting? = null
        ): Intent = Intent(context ?: MGReBaseApplication.appContext, StaffStartStaffListActivity::class.java).apply {
            putExtra(KEY_TITLE, title)
            putExtra(KEY_QUERY_PARAM, requestParameter)
            putExtra(KEY_EMPTY_SETTING, emptySetting)
        }

        private fun getQueryParam(intent: Intent): StaffStartStaffQueryInterface? = intent.getParcelableExtra(KEY_QUERY_PARAM)

        private fun getEmptySetting(intent: Intent): StaffStartPageEmptySetting? = intent.getParcelableExtra(KEY_EMPTY_SETTING)
    }
}
