/*
 * Hosts the favorite stores fragment inside a container layout and titles its toolbar from an
 * optional intent extra.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.content.Intent

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStoreFavoritesBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class FavoriteStoresActivity : FragmentContainerActivity<ActivityStoreFavoritesBinding>() {

    override val viewResourceId = R.layout.activity_store_favorites
    override val containerViewResourceId = R.id.store_detail_container

    override fun setupViews() {
        // When the intent has no title extra, the toolbar falls back to the default favorites
        // title. This includes intents made by createIntent with a null title.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.store_favorites_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
    }

    override fun createFragment(): Fragment = FavoriteStoresFragment.newInstance()

    companion object {
        private const val KEY_TITLE = "key_title"

        // Built on the application context, so callers need no activity to create it.
        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, FavoriteStoresActivity::class.java)
        }

        fun createIntent(title: String?): Intent {
            val intent = createIntent()
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
