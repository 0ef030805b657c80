/*
 * Hosts the coordinate list fragment in a modal layout with a back-arrow toolbar. Callers build
 * the launch Intent with createIntent, which stores a title, a query and an empty-state setting as
 * extras. The activity reads those extras back through the private getters: the title goes to the
 * toolbar, and the query and empty setting go to the fragment factory.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface

class StaffStartCoordinateListActivity:
    FragmentContainerActivity<ActivityEapModalBinding>(),
    StartupCancelSetting,
    StaffStartActivityInterface {
    override val viewResourceId: Int = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        // headerTitle turns a missing title extra into an empty string, so the toolbar gets a
        // blank title instead of null.
        binding.toolbar.title = headerTitle
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        // Either argument can be null when createIntent was called without it, and the fragment
        // then receives null.
        return StaffStartCoordinatesListFragment.newInstance(getEmptySetting(intent), getQueryParam(intent))
    }

    override val headerTitle: String
        get() = getHeaderTitle(intent) ?: ""

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_QUERY_PARAM = "key_query_param"
        private const val KEY_EMPTY_SETTING = "key_empty_setting"
        fun createIntent(
            context: Context? = null,
            title: String?,
            queryParam: StaffStartCoordinatesQueryInterface? = null,
            emptySetting: StaffStartPageEmptySetting? = null
        ): Intent {
            // A null context falls back to the application context. The two model values are read
            // back with getParcelableExtra, so they are stored as Parcelable extras.
            return Intent(context ?: MGReBaseApplication.appContext, StaffStartCoordinateListActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_QUERY_PARAM, queryParam)
                putExtra(KEY_EMPTY_SETTING, emptySetting)
            }
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }

        private fun getQueryParam(intent: Intent): StaffStartCoordinatesQueryInterface? {
            // The Parcelable type parameter is inferred from the declared return type.
            return intent.getParcelableExtra(KEY_QUERY_PARAM)
        }

        private fun getEmptySetting(intent: Intent): StaffStartPageEmptySetting? {
            return intent.getParcelableExtra(KEY_EMPTY_SETTING)
        }
    }
}
