/*
 * Activity that hosts the height range selector fragment and passes it the selector type carried
 * in its launching Intent. createIntent writes a title and a Type under private keys, and the
 * companion readers pull them back out. createFragment needs the Type and builds the fragment from
 * it. The toolbar shows the title and a back arrow. The header button forwards a clear request to
 * every hosted fragment that implements StaffStartSearchConditionsInterface.
 */
package jp.tallevel.staffstart.ui.search.height

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartHeightSelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartHeightSelectorActivity : FragmentContainerActivity<ActivityStaffstartHeightSelectorBinding>(), StaffStartActivityInterface,
  StartupCancelSetting {
  override val viewResourceId: Int = R.layout.activity_staffstart_height_selector
  override val containerViewResourceId: Int = R.id.container
  /**
   * Read on each access, so a missing or null title extra falls back to the height search title
   * resource.
   */
  override val headerTitle: String
    get() = getHeaderTitle(intent)
      ?: ResourceUtils.getString(R.string.staffstart_search_height_title)

  override fun setupViews() {
    binding.toolbar.apply {
      title = headerTitle
      setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
      setNavigationOnClickListener { onBackPressed() }
    }

    // Each attached fragment implementing the conditions interface is cleared, and fragments that
    // do not implement it are skipped.
    binding.button.setOnDebounceClickListener {
      supportFragmentManager.fragments.forEach {
        if (it is StaffStartSearchConditionsInterface) {
          it.onClickClear()
        }
      }
    }
  }

  /**
   * A missing Type, or an extra of another class, throws, so this activity must be started through
   * createIntent.
   */
  override fun createFragment(): Fragment {
    return getType(intent)
      ?.let { StaffStartHeightSelectorFragment.newInstance(it) }
      ?: throw IllegalArgumentException("type must be set")
  }

  companion object {
    private const val KEY_TITLE = "key_title"
    private const val KEY_TYPE = "key_type"
    fun createIntent(
      context: Context = MGReBaseApplication.appContext,
      title: String,
      type: StaffStartHeightSelectorContract.Type
    ): Intent {
      return Intent(context, StaffStartHeightSelectorActivity::class.java).apply {
        putExtra(KEY_TITLE, title)
        // Type is an enum, so it is Serializable and can be stored as an Intent extra.
        putExtra(KEY_TYPE, type)
      }
    }

    private fun getHeaderTitle(intent: Intent): String? {
      return intent.getStringExtra(KEY_TITLE)
    }

    private fun getType(intent: Intent): StaffStartHeightSelectorContract.Type? {
      // The safe cast yields null rather than throwing when the extra holds something else.
      return intent.getSerializableExtra(KEY_TYPE) as? StaffStartHeightSelectorContract.Type
    }
  }
}
