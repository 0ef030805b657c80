/*
 * Hosts StaffStartTagSelectorFragment under a toolbar whose title comes from the launching intent.
 * createIntent stores that title, and headerTitle reads it back, giving an empty string when it is
 * absent. The activity's clear button does no clearing itself. It forwards the tap to every
 * attached fragment that implements StaffStartSearchConditionsInterface.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartTagSelectorBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartTagSelectorActivity :
    FragmentContainerActivity<ActivityStaffstartTagSelectorBinding>(),
    StaffStartActivityInterface,
    StartupCancelSetting {
    override val viewResourceId = R.layout.activity_staffstart_tag_selector
    override val containerViewResourceId = R.id.container

    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * When no context is passed, the application context is used, so callers can build the
         * intent without an activity.
         */
        fun createIntent(
            context: Context = MGReBaseApplication.appContext,
            title: String,
        ) = Intent(context, StaffStartTagSelectorActivity::class.java).also {
            it.putExtra(KEY_TITLE, title)
        }

        private fun Intent.getTitle(): String? =
            getStringExtra(
                KEY_TITLE,
            )
    }

    override fun setupViews() {
        binding.toolbar.run {
            title = headerTitle
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        // The debounce wrapper keeps rapid repeated taps from clearing several times.
        binding.button.setOnDebounceClickListener {
            // Every attached fragment of the matching type gets onClickClear, and fragments of
            // other types are skipped.
            supportFragmentManager.fragments.forEach {
                when (it) {
                    is StaffStartSearchConditionsInterface -> {
                        it.onClickClear()
                    }
                }
            }
        }
    }

    override fun createFragment(): Fragment = StaffStartTagSelectorFragment.newInstance()

    override val headerTitle: String
        get() = intent.getTitle().orEmpty()
}
