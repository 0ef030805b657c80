/*
 * Hosts FavoriteBrandsFragment below a toolbar whose title comes from the intent. A single Boolean
 * extra decides whether the screen can be left before completing. When it is true, the close icon
 * is not added and back presses are ignored.
 */
package jp.tallevel.brand.ui.favorite

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityBrandFavoriteBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

/**
 * Choosing favourite brands. From the first launch (isHideForceVerify) there is no close button:
 * the screen is left through the complete button.
 */
class FavoriteBrandsActivity : FragmentContainerActivity<ActivityBrandFavoriteBinding>() {

    override val viewResourceId = R.layout.activity_brand_favorite

    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        // A missing title extra gives null, which leaves the toolbar without a title.
        binding.toolbar.title = intent.getStringExtra(KEY_TITLE)
        // A missing extra reads as false, so by default the screen has a close icon that just
        // finishes it.
        if (!intent.getBooleanExtra(KEY_HIDE_FORCE_VERIFY, false)) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
            binding.toolbar.setNavigationOnClickListener { finish() }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // From the first launch the choice has to be completed.
        if (intent.getBooleanExtra(KEY_HIDE_FORCE_VERIFY, false)) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun createFragment(): Fragment = FavoriteBrandsFragment.newInstance()

    companion object {
        private const val KEY_HIDE_FORCE_VERIFY = "key_hide_force_verify"
        private const val KEY_TITLE = "key_title"

        // title may be null. The flag is read back by both setupViews and onBackPressed.
        fun createIntent(isHideForceVerify: Boolean, title: String?): Intent =
            Intent(MGReBaseApplication.appContext, FavoriteBrandsActivity::class.java)
                .putExtra(KEY_HIDE_FORCE_VERIFY, isHideForceVerify)
                .putExtra(KEY_TITLE, title)
    }
}
