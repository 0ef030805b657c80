/*
 * Hosts the item detail screen. One of the companion `createIntent` factories puts an `Item` into
 * the Intent under `KEY_ITEM`. The lazy `item` property reads it back, and `createFragment` passes
 * it to `ItemDetailFragment`. `setupViews` gives the toolbar a back arrow that closes the
 * activity.
 */
package jp.tallevel.item.ui.itemdetail

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.Item
import jp.tallevel.datamodel.ItemSummary

class ItemDetailActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    override val viewResourceId: Int = R.layout.activity_eap_modal

    override val containerViewResourceId: Int = R.id.content

    /**
     * The extra must be present. The `!!` throws on first access if the activity was started
     * without it, so start it through `createIntent`.
     */
    val item: Item
            by lazy { intent.getParcelableExtra<Item>(KEY_ITEM)!! }

    override fun setupViews() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun createFragment(): Fragment =
            ItemDetailFragment.newInstance(item)

    companion object {
        private const val KEY_ITEM = "key_item"

        fun createIntent(item: Item): Intent =
                Intent(MGReBaseApplication.appContext, ItemDetailActivity::class.java)
                        .putExtra(KEY_ITEM, item)

        // With only an id, an `ItemSummary` built from it is stored under the same key, so `item`
        // is read back the same way in both cases.
        fun createIntent(itemId: Long): Intent =
                Intent(MGReBaseApplication.appContext, ItemDetailActivity::class.java)
                        .also {
                            it.putExtra(KEY_ITEM, ItemSummary.create(itemId))
                        }
    }

}
