/*
 * Passive view of FavoriteStoresPresenter: the presenter decides what happens, and this fragment
 * renders and forwards. Loaded stores arrive through onDidLoad or onDidUpdate, are converted to
 * FavoriteStoreViewModel rows and appended to an adapter that survives view recreation. Selection
 * lives on those row models, and selectedFavoriteStores reads it back for deletion. Setting
 * editable rebuilds the menu so its single item reads edit or delete, and its tap goes to
 * onHeaderMenuClick. Row taps are passed to the presenter together with their position.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FavoriteStoresBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.FavoriteStore
import jp.tallevel.store.domain.model.FavoriteStoreViewModel
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity

/**
 * The favourite stores of [FavoriteStoresActivity]: a tap opens the store; the header menu switches
 * to edit mode, where taps check stores and the menu deletes the checked ones.
 */
class FavoriteStoresFragment :
    FragmentBase<FavoriteStoresContract.View, FavoriteStoresContract.Presenter, FavoriteStoresBinding>(),
    FavoriteStoresContract.View, FavoriteStoresAdapter.OnClickListener {

    companion object {
        fun newInstance() = FavoriteStoresFragment()
    }

    override val viewResourceId = R.layout.favorite_stores

    private lateinit var adapter: FavoriteStoresAdapter
    private var favoriteStores: List<FavoriteStore>? = null

    /**
     * An empty loaded list still counts as loaded, because only null means not loaded.
     */
    override val isLoaded: Boolean
        get() = favoriteStores != null

    override var editable: Boolean = false
        set(value) {
            field = value
            // Invalidating the menu makes onPrepareMenu run again, which retitles the item for the
            // new mode.
            activity?.invalidateOptionsMenu()
        }

    /**
     * Returns the checked rows in adapter order, unwrapped to FavoriteStore.
     */
    override val selectedFavoriteStores: List<FavoriteStore>
        get() = adapter.getItems().filter { it.isSelected }.map { it.favoriteStore }

    override fun createPresenter(): FavoriteStoresContract.Presenter = FavoriteStoresPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
        // Tied to the view lifecycle and RESUMED, so the menu appears only while the fragment is
        // resumed and is removed with its view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.favorite_stores, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                menu.findItem(R.id.menu_favorite_stores_edit)?.setTitle(
                    if (editable) R.string.favorite_stores_delete else R.string.favorite_stores_edit
                )
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false for other items leaves them to other menu handlers.
                if (menuItem.itemId != R.id.menu_favorite_stores_edit) return false
                presenter.onHeaderMenuClick()
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onStart() {
        super.onStart()
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_favorite_stores)))
        // True tells the presenter that a recreated view already has data to show, for example
        // when returning with the list loaded.
        presenter.onStart(isViewRestored && isLoaded)
    }

    override fun setupViews() {
        // The adapter is created once per fragment instance and kept across view recreation, so
        // its rows and selections stay and only get re-attached to the new RecyclerView.
        if (!::adapter.isInitialized) {
            adapter = FavoriteStoresAdapter(
                requireContext(), this,
                FavoriteStoresAdapter.EmptyMessage(
                    ResourceUtils.getString(R.string.favorite_stores_empty_title),
                    ResourceUtils.getString(R.string.favorite_stores_empty_message),
                )
            )
        }
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun reset() {
        // Clearing the list also makes isLoaded false until the next onDidLoad.
        favoriteStores = null
        adapter.reset()
    }

    override fun restore() {
        binding.recyclerView.adapter = adapter
    }

    override fun sendDeleteFavoriteStoresEvent(stores: List<Long>) {
        // The store ids become one comma-separated value, for example [3, 7] gives "3,7".
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_store_fav_store),
                ResourceUtils.getString(R.string.ea_event_store_fav_store_delete),
                stores.joinToString(",")
            )
        )
    }

    override fun sendEditModeEvent() {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_store_fav_store),
                ResourceUtils.getString(R.string.ea_event_store_fav_store_edit)
            )
        )
    }

    override fun onDidLoad(favoriteStores: List<FavoriteStore>) {
        this.favoriteStores = favoriteStores
        adapter.append(FavoriteStoreViewModel.convert(favoriteStores))
    }

    override fun onDidUpdate(favoriteStores: List<FavoriteStore>) {
        // Clears the old rows first, so an update replaces the list instead of appending after it.
        reset()
        onDidLoad(favoriteStores)
    }

    override fun showCheckbox() {
        adapter.checkboxVisible = true
    }

    override fun hideCheckbox() {
        adapter.checkboxVisible = false
    }

    override fun toggle(favoriteStore: FavoriteStoreViewModel, position: Int) {
        favoriteStore.isSelected = !favoriteStore.isSelected
        // The payload carries the new selected state, so the row can update its check without a
        // full rebind.
        adapter.notifyItemChanged(position, FavoriteStoresAdapter.SelectStatePayload(favoriteStore.isSelected))
    }

    override fun moveToDetailStore(storeId: Long) {
        startActivity(StoreDetailActivity.createIntent(storeId))
    }

    override fun onDataClick(data: FavoriteStoreViewModel, position: Int) {
        presenter.onDataClick(data, position)
    }
}
