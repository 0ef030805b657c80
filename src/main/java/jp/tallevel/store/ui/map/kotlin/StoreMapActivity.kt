/*
 * Hosts the store map screen. It inflates the data-bound layout, sets up the toolbar and places a
 * StoreMapFragment in the container. Callers build the launching Intent through createIntent,
 * which stores an optional title under KEY_TITLE. onCreate reads the title back through
 * getHeaderTitle and falls back to a string resource when the title is absent.
 */
package jp.tallevel.store.ui.map.kotlin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStoreMapBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.MGReBaseActivity

class StoreMapActivity() : MGReBaseActivity() {

    private lateinit var binding: ActivityStoreMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_store_map)

        setupViews()

        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // already in the container, and replacing it again would discard that restored fragment's
        // state.
        if (savedInstanceState == null) {
            injectFragment()
        }
    }

    fun setupViews() {
        binding.toolbar.title = getHeaderTitle(intent)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // Tapping the close icon ends the activity.
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun injectFragment() {
        val fragment = StoreMapFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                fragment,
                fragment.javaClass.simpleName
            )
            .commit()
    }

    companion object {

        /**
         * インテント生成
         * @param context コンテキスト
         * @param title ヘッダタイトル
         * @return Intent
         */
        fun createIntent(
            context: Context = MGReBaseApplication.appContext,
            title: String? = null
        ): Intent {
            val intent = Intent(context, StoreMapActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        /**
         * Mutable and shared by every instance, so replacing it changes how the default title is
         * resolved.
         */
        var resourceUtils: ResourceUtils = ResourceUtils

        private fun getHeaderTitle(intent: Intent?): String {

            val defaultTitle = resourceUtils.getString(R.string.sidemenu_store_map)
            // A null intent, or an extra stored as null because createIntent got no title, both
            // yield the default title.
            return intent?.getStringExtra(KEY_TITLE) ?: defaultTitle
        }

        private const val KEY_TITLE = "key_title"
    }
}
