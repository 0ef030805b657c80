/*
 * Hosts the item search results screen for one category. A launch Intent carries an ItemCategory,
 * either given directly or built from an ID, and the activity reads it back lazily. It titles the
 * toolbar with the category's name and passes the category on to the results fragment. The
 * fragment can later replace that title through setPageTitle.
 */
package jp.tallevel.item.ui.searchresults

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.ItemCategory

class ItemSearchResultsActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    companion object {

        /**
         * Both createIntent variants write under this key and the lazy category reads from it, so
         * all three must use the same value.
         */
        private const val BUNDLE_KEY_CATEGORY = "BUNDLE_KEY_CATEGORY"

        /**
         * IntentにContextと、商品カテゴリを加えて返します。
         *
         * @param itemCategory 商品カテゴリ
         * @return Intent
         */
        fun createIntent(itemCategory: ItemCategory?): Intent {
            // Uses the application context, so callers need no Context of their own. A null
            // category is stored as a null extra, which later reads back as a null category and a
            // null toolbar title.
            return Intent(MGReBaseApplication.appContext, ItemSearchResultsActivity::class.java)
                .putExtra(BUNDLE_KEY_CATEGORY, itemCategory)
        }

        /**
         * IntentにContextと、商品カテゴリを加えて返します。
         *
         * @param categoryId カテゴリID
         * @return Intent
         */
        fun createIntent(categoryId: Long): Intent {
            val intent = Intent(MGReBaseApplication.appContext, ItemSearchResultsActivity::class.java)
            // Wraps the ID in an ItemCategory so that both variants put the same extra type under
            // the key.
            intent.putExtra(BUNDLE_KEY_CATEGORY, ItemCategory.create(categoryId))

            return intent
        }
    }

    override val viewResourceId: Int = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    /**
     * Read once, on first access from setupViews or createFragment. It is null when the extra is
     * missing or was stored as null.
     */
    val category: ItemCategory? by lazy {
        this.intent.getParcelableExtra<ItemCategory>(BUNDLE_KEY_CATEGORY)
    }

    override fun setupViews() {
        binding.toolbar.title = category?.name

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // An empty state set matches every view state, so the app bar is always animated to the
        // micro-margin elevation, whatever its pressed or lifted state.
        val animator = StateListAnimator().apply {
            addState(
                intArrayOf(),
                ObjectAnimator.ofFloat(
                    binding.appBarLayout,
                    "elevation",
                    resources.getDimension(R.dimen.default_micro_margin)
                )
            )
        }

        binding.appBarLayout.stateListAnimator = animator
    }

    /**
     * Hands over the same possibly-null category that titled the toolbar.
     */
    override fun createFragment(): Fragment = ItemSearchResultsFragment.newInstance(category)

    /**
     * フラグメントからのタイトル設定
     */
    fun setPageTitle(pageTitle: String?) {
        // A null title is ignored, so the category name set in setupViews stays in place.
        pageTitle?.let { binding.toolbar.title = it }
    }
}
