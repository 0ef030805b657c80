/*
 * Binds store search results into a sectioned list built on SectionDataListAdapter. It supplies
 * the base adapter with the layouts and view holders for section headers, store cells and the
 * empty state, a map from each header to its stores as storage, and a rule that derives a header
 * from each store. Each holder puts its item into its data binding and routes a tap on the row
 * root to the listener. It then defers to the base bind.
 */
package jp.tallevel.store.ui.search.kotlin

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreSearchCellBinding
import jp.tallevel.core.databinding.StoreSearchEmptyBinding
import jp.tallevel.core.databinding.StoreSearchSectionHeaderBinding
import jp.tallevel.core.ui.SectionDataListAdapter
import jp.tallevel.datamodel.StoreLocationWithoutDistance
import jp.tallevel.store.domain.model.StoreSearchSectionHeader

class StoreSearchAdapter(
    context: Context,
    listener: OnClickListener
) : SectionDataListAdapter<StoreSearchSectionHeader, StoreSearchSectionHeaderBinding, StoreLocationWithoutDistance, StoreSearchCellBinding, StoreSearchEmptyBinding>(context, listener) {
    override fun getSectionHeaderLayoutResourceId(): Int =
        R.layout.store_search_section_header
    override fun getDataLayoutResourceId(): Int =
        R.layout.store_search_cell
    override fun getEmptyLayoutResourceId(): Int =
        R.layout.store_search_empty

    override fun createSectionHeaderViewHolder(binding: StoreSearchSectionHeaderBinding): ViewHolder = SectionHeaderViewHolder(binding)
    override fun createDataViewHolder(binding: StoreSearchCellBinding): ViewHolder = DataViewHolder(binding)
    override fun createEmptyViewHolder(binding: StoreSearchEmptyBinding): ViewHolder = EmptyViewHolder(binding)

    /**
     * Each call returns a fresh empty map that the base adapter fills; insertion order of keys is
     * kept by mutableMapOf.
     */
    override fun createDataSource(): MutableMap<StoreSearchSectionHeader, MutableList<StoreLocationWithoutDistance>> = mutableMapOf()
    /**
     * The header is built from the store itself, so two stores land in one section only when their
     * headers are equal as map keys.
     */
    override fun createSection(data: StoreLocationWithoutDistance): StoreSearchSectionHeader = StoreSearchSectionHeader(data)

    /**
     * The position is ignored, so a store keeps the same id wherever it moves in the list.
     */
    override fun getItemId(storeLocation: StoreLocationWithoutDistance, position: Int): Long = storeLocation.id.toLong()

    /**
     * Fixes the base listener's type arguments, so callers implement one concrete type for header
     * and store taps.
     */
    interface OnClickListener : SectionDataListAdapter.OnClickListener<StoreSearchSectionHeader, StoreLocationWithoutDistance>

    inner class SectionHeaderViewHolder(binding: StoreSearchSectionHeaderBinding) : SectionDataListAdapter<StoreSearchSectionHeader, StoreSearchSectionHeaderBinding, StoreLocationWithoutDistance, StoreSearchCellBinding, StoreSearchEmptyBinding>.SectionHeaderViewHolder(
        binding
    ) {
        override fun bind(section: StoreSearchSectionHeader, position: Int) {
            binding.sectionHeader = section
            // The position is captured when the row is bound, and the safe call makes taps do
            // nothing when no listener is set.
            binding.root.setOnClickListener {
                listener?.onSectionHeaderClick(
                    section,
                    position
                )
            }
            super.bind(section, position)
        }
    }

    inner class DataViewHolder(binding: StoreSearchCellBinding) : SectionDataListAdapter<StoreSearchSectionHeader, StoreSearchSectionHeaderBinding, StoreLocationWithoutDistance, StoreSearchCellBinding, StoreSearchEmptyBinding>.DataViewHolder(
        binding
    ) {
        override fun bind(section: StoreSearchSectionHeader, storeLocation: StoreLocationWithoutDistance, position: Int) {
            binding.storeLocation = storeLocation
            // The tap reports the section as well as the store, so the receiver knows which group
            // the row belongs to.
            binding.root.setOnClickListener {
                listener?.onDataClick(
                    section,
                    storeLocation,
                    position
                )
            }
            super.bind(section, storeLocation, position)
        }
    }

    /**
     * Adds no binding logic: the empty state shows only its layout.
     */
    inner class EmptyViewHolder(binding: StoreSearchEmptyBinding) : SectionDataListAdapter<StoreSearchSectionHeader, StoreSearchSectionHeaderBinding, StoreLocationWithoutDistance, StoreSearchCellBinding, StoreSearchEmptyBinding>.EmptyViewHolder(
        binding)
}
