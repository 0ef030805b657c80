/*
 * Implements the view side of FavoriteBrandsContract. The presenter loads the brand list and calls
 * onDidLoad, which stores the list and appends rows to the adapter. Row taps and the complete
 * button go to the presenter, which calls back toggle, onComplete or the dialog. The adapter and
 * the loaded list are fields, so they outlive the view; after the view is recreated, onStart asks
 * the presenter to restore instead of reload. Selection is held in the row view models, so the
 * chosen brands are read back from the adapter.
 */
package jp.tallevel.brand.ui.favorite

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.brand.domain.model.FavoriteBrandViewModel
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentFavoriteBrandsBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Brand
import jp.tallevel.datamodel.BrandList

/**
 * The brand list of [FavoriteBrandsActivity]: tap a row to toggle it, then complete to save.
 */
class FavoriteBrandsFragment :
    FragmentBase<FavoriteBrandsContract.View, FavoriteBrandsContract.Presenter, FragmentFavoriteBrandsBinding>(),
    FavoriteBrandsContract.View, DataModelListAdapter.OnClickListener<FavoriteBrandViewModel> {

    companion object {
        fun newInstance() = FavoriteBrandsFragment()
    }

    override val viewResourceId = R.layout.fragment_favorite_brands

    /**
     * Created once in setupViews and kept across view recreation, together with brandList.
     */
    private lateinit var adapter: FavoriteBrandsAdapter
    private var brandList: BrandList? = null

    /**
     * Becomes true at the first onDidLoad. reset does not clear it.
     */
    override val isLoaded: Boolean
        get() = brandList != null

    /**
     * false until a list has been loaded.
     */
    override val selectRequired: Boolean
        get() = brandList?.selectRequired ?: false

    /**
     * Example: if rows A, B and C are shown with B and C checked, the result is [B, C], in adapter
     * order.
     */
    override val selectedFavoriteBrands: List<Brand>
        get() = adapter.getItems().filter { it.isSelected }.map { it.favoriteBrand }

    /**
     * The value is stored even when no view exists, but the progress bar is changed only while
     * bound.
     */
    override var loading: Boolean = false
        set(value) {
            field = value
            if (isBinding) binding.progress.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * This property has no backing field, so both reading and writing it need a bound view.
     */
    override var refreshing: Boolean
        get() = binding.swipeRefreshLayout.isRefreshing
        set(value) {
            binding.swipeRefreshLayout.isRefreshing = value
        }

    override fun createPresenter(): FavoriteBrandsContract.Presenter = FavoriteBrandsPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // Restore only when a restored view meets a list that was already loaded. Otherwise the
        // presenter starts fresh.
        presenter.onStart(isViewRestored && isLoaded)
    }

    override fun setupViews() {
        // An adapter that already exists is kept, so a recreated view reattaches the same rows and
        // selections.
        if (!::adapter.isInitialized) adapter = FavoriteBrandsAdapter(requireContext(), this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        binding.completeButton.setOnClickListener { presenter.onCompleteClick() }
    }

    override fun restore() {
        // Reattaching the kept adapter shows the previous rows again without a reload.
        binding.recyclerView.adapter = adapter
    }

    override fun reset() {
        // Only the adapter rows are cleared. brandList stays as it was.
        adapter.reset()
    }

    override fun onDidLoad(brandList: BrandList) {
        this.brandList = brandList
        // Each Brand is wrapped in a FavoriteBrandViewModel and added to the adapter.
        adapter.append(FavoriteBrandViewModel.convert(brandList.brands))
        presenter.updateIsFirstBrandListShow(false)
    }

    override fun onDataClick(data: FavoriteBrandViewModel, position: Int) {
        presenter.onDataClick(data, position)
    }

    override fun toggle(favoriteBrand: FavoriteBrandViewModel, position: Int) {
        // The selection lives in the view model, so redrawing that one position is enough.
        favoriteBrand.toggle()
        adapter.notifyItemChanged(position)
    }

    override fun showNotSelectBrandDialog() {
        // The only button is OK, which just dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.favorite_brands_not_selected_message)
            .setPositiveButton(R.string.dialog_ok, null)
            .show()
    }

    override fun sendUpdateFavoriteBrandsEvent(favoriteBrandIds: List<Long>) {
        // The brand tabs, the item list and the coupon tabs rebuild from the updated brand setting.
        RxEventBus.post(FavoriteBrandChangeEvent(AppConfigurationsManager.brandSetting))
    }

    override fun onComplete() {
        // Reports true to the presenter, then finishes the host activity. If the fragment is
        // detached, the finish is skipped.
        presenter.updateIsFirstBrandListShow(true)
        activity?.finish()
    }
}
