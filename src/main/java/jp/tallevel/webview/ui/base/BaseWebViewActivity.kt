/*
 * Hosts one BaseWebViewFragment that loads the URI from the launching intent and finds it again by
 * FRAGMENT_TAG. The back key is first offered to the fragment's goBack, and the activity finishes
 * otherwise. Through WebViewContainerInterface the fragment reports load progress, which drives
 * the progress indicator.
 */
package jp.tallevel.webview.ui.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.widget.Toolbar

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityBaseWebBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.kotlin.ActivityBase

class BaseWebViewActivity : ActivityBase<ActivityBaseWebBinding>(), WebViewContainerInterface {

    override val viewResourceId = R.layout.activity_base_web

    /**
     * Looked up on every access, so it is null before the fragment is added or when the tag
     * belongs to another type.
     */
    private val baseWebViewFragment: BaseWebViewFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)

            return if (fragment is BaseWebViewFragment) fragment else null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one. Without a URI no fragment is added.
        if (savedInstanceState == null && uri != null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container, BaseWebViewFragment.newInstance(uri.toString()),
                    FRAGMENT_TAG
                )
                .addToBackStack(null)
                .commit()
        }
    }

    override fun setupViews() {
        val myToolbar = binding.toolbar

        // xmlの考え方で無効
        myToolbar.setTitle("");

        // xmlのviewを使えるツールバーに設置
        setSupportActionBar(myToolbar)

        binding.toolbar.setTitle("")
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar
            .setNavigationOnClickListener { finish() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When goBack() returns true the activity stays open. Both paths return without
            // calling super, so default back handling never runs for this key.
            if (baseWebViewFragment != null && baseWebViewFragment!!.goBack()) {
                return false
            }
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setIndicatorProgress(newProgress: Int) {
        // Out-of-range values such as 120 are logged and leave the bar unchanged.
        if (newProgress < 0 || newProgress > 100) {
            MGReLogger.d("newProgress value must be between %d and %d", 0, 100)
            return
        }

        if (binding.progressIndicator == null) {
            return
        }

        // The fade at 100 leaves alpha at 0, so a new load starting at 0 must restore it or the
        // bar stays invisible. Example: 0 sets alpha 1, 50 shows the bar half full, 100 fades it
        // out over 400 ms while it stays VISIBLE.
        if (newProgress == 0) {
            binding.progressIndicator.alpha = 1.toFloat()
        }
        binding.progressIndicator.visibility = View.VISIBLE
        binding.progressIndicator.progress = newProgress
        if (newProgress == 100) {
            binding.progressIndicator.animate().alpha(0f).duration = 400
        }
    }

    companion object {

        /**
         * The same tag is used when the fragment is added and when baseWebViewFragment looks it
         * up.
         */
        private val FRAGMENT_TAG = BaseWebViewFragment::class.java.name

        fun createIntent(uri: Uri): Intent {
            // Uses the application context, so a caller needs no activity to build the intent.
            val intent = Intent(MGReBaseApplication.getAppContext(), BaseWebViewActivity::class.java)
            intent.data = uri
            return intent
        }
    }
}
