/*
 * Hosts the store detail screen, with the base container activity placing the fragment from
 * createFragment into store_detail_container. createIntent builds the launch intent, so the
 * fragment is created from the very intent the activity was started with.
 */
package jp.tallevel.store.ui.detail.kotlin

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStoreDetailBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class StoreDetailActivity : FragmentContainerActivity<ActivityStoreDetailBinding>() {
    override val viewResourceId: Int = R.layout.activity_store_detail
    override val containerViewResourceId: Int = R.id.store_detail_container

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        // The toolbar's back arrow closes the activity outright.
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun createFragment(): Fragment = StoreDetailFragment.createFromIntent(intent)

    companion object {
        fun createIntent(storeId: Long): Intent =
                (StoreDetailFragment.createIntent(storeId)).apply {
                    // Only the target class is replaced, using the application context, so no
                    // activity is needed to build the intent.
                    setClass(MGReBaseApplication.appContext, StoreDetailActivity::class.java)
                }
    }
}
