/*
 * Hosts the child-category list screen inside a modal with a close button. Callers build the
 * launching Intent with createIntent. The activity lazily reads the parent category, its children
 * and the optional banners back from the extras, and passes them to ItemChildCategoryListFragment
 * through createFragment. It also handles URI page-move events, sending them either to the main
 * activity or to the application.
 */
package jp.tallevel.item.ui.childcategory

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityCloseButtonModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.util.setOnDebounceClickListener

/**
 * 商品子カテゴリ検索アクティビティクラス
 */
class ItemChildCategoryListActivity : FragmentContainerActivity<ActivityCloseButtonModalBinding>(),
    UriPageMoveListener {

    companion object {

        private const val BUNDLE_KEY_CATEGORY = "BUNDLE_KEY_CATEGORY"
        private const val BUNDLE_KEY_LIST = "BUNDLE_KEY_LIST"
        private const val BUNDLE_KEY_BANNERS = "BUNDLE_KEY_BANNERS"

        /**
         * Puts the three values under the keys above. banners may be null, and then the banners
         * property below reads back null.
         */
        fun createIntent(category: ItemCategory, categoryList: ArrayList<ItemCategory>, banners: BannerList? = null): Intent {
            return Intent(MGReBaseApplication.appContext, ItemChildCategoryListActivity::class.java)
                .putExtra(BUNDLE_KEY_CATEGORY, category)
                .putParcelableArrayListExtra(BUNDLE_KEY_LIST, categoryList)
                .putExtra(BUNDLE_KEY_BANNERS, banners)
        }
    }

    override val viewResourceId = R.layout.activity_close_button_modal

    override val containerViewResourceId = R.id.content

    /**
     * Reads the parent category lazily on first use. The !! makes the activity throw if it was
     * started without this extra, so launch it through createIntent.
     */
    val category: ItemCategory by lazy { intent.getParcelableExtra<ItemCategory>(BUNDLE_KEY_CATEGORY)!! }

    val children: List<ItemCategory> by lazy {
        intent.getParcelableArrayListExtra<ItemCategory>(BUNDLE_KEY_LIST)!!
    }

    private val banners: BannerList? by lazy {
        intent.getParcelableExtra<BannerList>(BUNDLE_KEY_BANNERS)
    }

    override fun setupViews() {
        binding.toolbar.title = category.name
        binding.closeBtn.setOnDebounceClickListener {
            // Releases each ItemChildCategoryListFragment's resources before leaving. Fragments of
            // any other type are skipped by the safe cast.
            supportFragmentManager.fragments.forEach {
                (it as? ItemChildCategoryListFragment)?.release()
            }
            onBackPressed()
        }
    }

    override fun createFragment(): Fragment {
        // Passes a new ArrayList built from children rather than the List-typed property itself.
        return ItemChildCategoryListFragment.newInstance(category, ArrayList(children), banners)
    }

    override fun moveUriEvent(pageName: String?, detailParam: String?, tabId: Int?, uri: Uri?) {
        // A non-null tabId takes priority over pageName. For example, tabId 2 with pageName set
        // still goes to the main activity; pageName is used only when tabId is null, and with both
        // null nothing happens.
        if (tabId != null) {
            // タブ指定がある場合はメインアクティビティでタブ間の移動を行う
            val intent = MGReBaseApplication.instance.activityLocator.mainActivityIntent
                .apply {
                    // CLEAR_TOP brings an existing main activity in the task forward and closes
                    // the activities above it; the uri travels as the intent data.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    data = uri
                }
            startActivity(intent)
        } else if (pageName != null) {
            MGReBaseApplication.instance.moveUriEvent(this, pageName, detailParam)
        }
    }

    override fun getActivity(): Activity = this
}
