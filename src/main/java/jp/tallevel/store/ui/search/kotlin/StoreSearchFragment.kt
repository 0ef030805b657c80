/*
 * Shows a paged list of stores matching either a prefecture or a text query, acting as the view
 * side of a presenter pair. Callers build an Intent carrying StoreSearchOptions through
 * createIntent, and createFromIntent copies that parcelable into the fragment arguments, where
 * searchOptions reads it lazily. Lifecycle callbacks are forwarded to the presenter, which calls
 * setupViews back from onViewCreated and may start loading in onStart. Loaded pages are appended
 * to the adapter, and a tapped row goes through the presenter before moveToStoreDetail opens the
 * detail screen.
 */
package jp.tallevel.store.ui.search.kotlin

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import java.security.InvalidParameterException
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreSearchBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.datamodel.PrefectureImpl
import jp.tallevel.datamodel.StoreLocationWithoutDistance
import jp.tallevel.store.domain.model.StoreSearchOptions
import jp.tallevel.store.domain.model.StoreSearchSectionHeader
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity

class StoreSearchFragment : FragmentBase<StoreSearchContract.View, StoreSearchContract.Presenter, StoreSearchBinding>(),
        StoreSearchContract.View {

    companion object {
        const val SEARCH_OPTIONS_KEY = "search_options"

        /**
         * Builds a prefecture search; the query is left null.
         */
        fun createIntent(prefecture: PrefectureImpl): Intent {
            val intent = Intent()
            intent.putExtra(SEARCH_OPTIONS_KEY, StoreSearchOptions(prefecture, null))
            return intent
        }

        /**
         * Builds a text search; the prefecture is left null.
         */
        fun createIntent(query: String): Intent {
            val intent = Intent()
            intent.putExtra(SEARCH_OPTIONS_KEY, StoreSearchOptions(null, query))
            return intent
        }

        /**
         * A null extras bundle fails on the non-null assertion before the key check can throw
         * InvalidParameterException.
         */
        fun createFromIntent(intent: Intent): StoreSearchFragment {
            if (!intent.extras!!.containsKey(SEARCH_OPTIONS_KEY)) {
                throw InvalidParameterException("$SEARCH_OPTIONS_KEY must be set in intent")
            }

            val fragment = StoreSearchFragment()
            val arguments = Bundle()
            // The options are stored in the fragment arguments, so they survive fragment
            // recreation by the system.
            arguments.putParcelable(SEARCH_OPTIONS_KEY, intent.extras!!.getParcelable(SEARCH_OPTIONS_KEY))
            fragment.arguments = arguments
            return fragment
        }
    }
    private lateinit var adapter: StoreSearchAdapter
    /**
     * Evaluated once on first access, so it must not be read before arguments are set; a missing
     * bundle or key throws IllegalStateException, and the presenter reads it for every load.
     */
    override val searchOptions: StoreSearchOptions by lazy {
        val args = arguments ?: throw IllegalStateException("arguments must be set.")
        if (!args.containsKey(SEARCH_OPTIONS_KEY)) {
            throw IllegalStateException("$SEARCH_OPTIONS_KEY must be set in arguments.")
        }

        args.getParcelable<StoreSearchOptions>(SEARCH_OPTIONS_KEY)!!
    }
    override fun createPresenter(): StoreSearchContract.Presenter = StoreSearchPresenter(this)
    override val viewResourceId = R.layout.store_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The prefecture label wins over the query; a query-only search such as "coffee" uses
        // "coffee", and with neither set the label is empty.
        val label = searchOptions.prefecture?.label ?: searchOptions.query ?: ""
        val screen = ScreenView(
                ResourceUtils.getString(R.string.ea_store_search_list),
                label,
                null
        )
        setScreen(screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()

        presenter.onStart()
    }

    override fun setupViews() {
        val ctx = requireContext()

        // The adapter is lateinit and created only here, so onDidLoad and reset must not run
        // before setupViews; the section and position passed to the click are ignored.
        adapter = StoreSearchAdapter(ctx, object : StoreSearchAdapter.OnClickListener {
            override fun onDataClick(section: StoreSearchSectionHeader, storeLocation: StoreLocationWithoutDistance, position: Int) {
                presenter.onClick(storeLocation)
            }
        })

        binding.recyclerView.adapter = adapter
        // The fresh LinearLayoutManager only supplies its default vertical orientation, which
        // matches the layout manager set below.
        binding.recyclerView.addItemDecoration(ListDividerDecoration(
                requireContext(),
                LinearLayoutManager(activity).orientation
        ))

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        // This must come after the layout manager is assigned, because the listener receives
        // whatever manager is set at this moment.
        binding.recyclerView.addOnScrollListener(ScrollListener(this, binding.recyclerView.layoutManager))

        // The presenter ignores refreshes while a load is running.
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }

        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
    }

    /**
     * Pages are appended rather than replacing the list; the bottom padding follows only the
     * latest page, so an empty page sets it to zero even when earlier rows exist.
     */
    override fun onDidLoad(storeLocations: List<StoreLocationWithoutDistance>) {
        adapter.append(storeLocations)
        binding.recyclerView.setPadding(
                0, 0, 0,
                if (storeLocations.isNotEmpty()) ResourceUtils.getDimensionPixelSize(R.dimen.default_margin) else 0
        )
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun reset() {
        adapter.reset()
    }

    override fun moveToStoreDetail(storeLocation: StoreLocationWithoutDistance) {
        // Only the store id is passed on to the detail screen.
        startActivity(StoreDetailActivity.createIntent(storeLocation.id))
    }
}
