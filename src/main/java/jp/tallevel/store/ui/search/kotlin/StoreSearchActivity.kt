/*
 * Hosts the store search screen. The companion factories build an intent through
 * StoreSearchFragment.createIntent, for either a prefecture or a text query, and point that intent
 * at this activity. On launch the activity reads a StoreSearchOptions parcelable from the extras
 * under "search_options" and titles its toolbar from it. It then hands the same intent to
 * StoreSearchFragment.createFromIntent to build the hosted fragment.
 */
package jp.tallevel.store.ui.search.kotlin

import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreSearchActivityBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.PrefectureImpl
import jp.tallevel.store.domain.model.StoreSearchOptions

class StoreSearchActivity: FragmentContainerActivity<StoreSearchActivityBinding>() {
    override val viewResourceId = R.layout.store_search_activity
    override val containerViewResourceId = R.id.container
    /**
     * Parsed lazily on first use (setupViews) and kept for the activity's life; missing extras
     * throw NullPointerException and a missing key throws IllegalStateException.
     */
    private val searchOptions: StoreSearchOptions by lazy {
            if (!this.intent.extras!!.containsKey("search_options")) {
                throw IllegalStateException(StoreSearchFragment.toString() + ".SEARCH_OPTIONS_KEY must be set in intent.")
            }

            this.intent.extras!!.getParcelable<Parcelable>("search_options")!! as StoreSearchOptions
        }

    override fun setupViews() {
        // A prefecture wins over a query; when both are null the toolbar keeps its default title.
        if (searchOptions.prefecture != null) {
            binding.toolbar.title = searchOptions.prefecture!!.label
        } else if (searchOptions.query != null) {
            binding.toolbar.title = searchOptions.query!!
        }

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment = StoreSearchFragment.createFromIntent(this.intent)

    companion object {
        /**
         * 都道府県単位の検索
         */
        fun createIntent(prefecture: PrefectureImpl) : Intent {
            val intent = StoreSearchFragment.createIntent(prefecture)
            // The application context lets these factories run without an activity context.
            intent.setClass(MGReBaseApplication.appContext, StoreSearchActivity::class.java)
            return intent
        }

        /**
         * テキスト検索
         */
        fun createIntent(query: String) : Intent {
            val intent = StoreSearchFragment.createIntent(query)
            intent.setClass(MGReBaseApplication.appContext, StoreSearchActivity::class.java)
            return intent
        }
    }
}
