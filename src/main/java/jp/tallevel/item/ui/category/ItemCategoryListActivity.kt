/*
 * A standalone modal activity that shows the item category list. It supplies
 * FragmentContainerActivity with the activity_eap_modal layout, the content container id and a new
 * ItemCategoryListFragment. setupViews adds a title and a close icon that finishes the activity.
 * Activity results are handed on to the fragment in the container.
 */
package jp.tallevel.item.ui.category

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class ItemCategoryListActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    override val viewResourceId: Int = R.layout.activity_eap_modal

    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        binding.toolbar.title = ResourceUtils.getString(R.string.item_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun createFragment(): Fragment = ItemCategoryListFragment.newInstance()

    // ItemSearchView starts the barcode scan from this activity, so the scan's result is handed on
    // to the fragment holding the view.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, then the fragment is looked up by container id; if none is attached,
        // the result goes no further.
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(containerViewResourceId)?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        fun createIntent(): Intent{
            // Built from the application context, so ItemModule can create it without holding an
            // activity.
            return Intent(MGReBaseApplication.appContext, ItemCategoryListActivity::class.java)
        }
    }
}
