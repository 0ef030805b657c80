/*
 * Item detail screen that first draws from the Item in its arguments and redraws when the full
 * ItemDetail arrives. setupViews wires the adapters and buttons to presenter calls. The show and
 * hide methods set prices and buttons, and navigation goes to the media viewer or the online
 * store. item starts as the argument and is replaced by the loaded detail, so the presenter always
 * reads the latest one. After each load the presenter is asked, once the text is laid out, to
 * decide on the read-all button.
 */
package jp.tallevel.item.ui.itemdetail

import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.ui.mediaviewer.MediaViewerActivity
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentItemDetailBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Item
import jp.tallevel.datamodel.ItemDetail

/**
 * Item detail: images (tap opens the photo viewer), name, prices, description with "read all",
 * spec table and the online-store link.
 */
class ItemDetailFragment :
    FragmentBase<ItemDetailContract.View, ItemDetailContract.Presenter, FragmentItemDetailBinding>(),
    ItemDetailContract.View {

    companion object {
        private const val BUNDLE_KEY_ITEM = "bundle_key_item"

        /**
         * The item is stored as a Parcelable argument, so it is still there when the fragment is
         * re-created.
         */
        fun newInstance(item: Item) = ItemDetailFragment().apply {
            arguments = Bundle().apply { putParcelable(BUNDLE_KEY_ITEM, item) }
        }
    }

    override val viewResourceId = R.layout.fragment_item_detail

    /**
     * Set in onCreate before any view callback, so reading it earlier throws an
     * UninitializedPropertyAccessException.
     */
    override lateinit var item: Item

    private lateinit var imageAdapter: ItemDetailImageAdapter
    private lateinit var specAdapter: ItemDetailSpecAdapter

    /**
     * True only when the last visible line of the description ends in an ellipsis, and false while
     * layout is null before the first layout pass. For example, text needing five lines under a
     * three-line limit gives an ellipsis count above zero on the third line.
     */
    override val isDescriptionEllipsized: Boolean
        get() = binding.description.layout?.let { it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0 } ?: false

    override fun createPresenter(): ItemDetailContract.Presenter = ItemDetailPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always puts the item there; !! makes a fragment without it fail at once.
        item = requireArguments().getParcelable(BUNDLE_KEY_ITEM)!!
        // The screen view is recorded with the argument item's name and its id as a string, before
        // any detail loads.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_item_detail), item.name, item.id.toString()))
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
        imageAdapter = ItemDetailImageAdapter(requireContext(), resources.displayMetrics.widthPixels)
        imageAdapter.setOnClickListener(object : ItemDetailImageAdapter.ImageClickListener {
            override fun onClick(pos: Int) = presenter.onClickImage(pos)
        })
        binding.viewPager.adapter = imageAdapter
        specAdapter = ItemDetailSpecAdapter(requireContext())
        binding.specList.layoutManager = LinearLayoutManager(requireContext())
        // Nested scrolling is off, so the spec list does not scroll on its own.
        binding.specList.isNestedScrollingEnabled = false
        binding.specList.adapter = specAdapter
        binding.name.text = item.name
        // Adds strike-through to the existing paint flags instead of replacing them.
        binding.oldPrice.paintFlags = binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Both buttons start hidden. Read-all appears only through showReadAllButton, and the
        // store button only when onDidLoad finds a store link.
        binding.readAllButton.visibility = View.GONE
        binding.storeButton.visibility = View.GONE
        binding.readAllButton.setOnClickListener { presenter.onClickReadAll() }
        binding.storeButton.setOnClickListener { presenter.onClickStore() }
        // Pull to refresh goes to the presenter, which can stop the indicator through
        // setRefreshing.
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }

    override fun showPrice(price: String, isSale: Boolean) {
        binding.price.text = price
        // Sale prices use the sale colour; other prices use the normal text colour.
        binding.price.setTextColor(
            ContextCompat.getColor(requireContext(), if (isSale) R.color.item_sale_price_color else R.color.app_text_color)
        )
    }

    override fun showOldPrice(oldPrice: String) {
        binding.oldPrice.text = oldPrice
        binding.oldPrice.visibility = View.VISIBLE
    }

    override fun hideOldPrice() {
        binding.oldPrice.visibility = View.GONE
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun showDescriptionAll() {
        // Lifts the line limit, so the whole description shows.
        binding.description.maxLines = Int.MAX_VALUE
    }

    override fun showReadAllButton() {
        binding.readAllButton.visibility = View.VISIBLE
    }

    override fun hideReadAllButton() {
        binding.readAllButton.visibility = View.GONE
    }

    override fun moveToPhotoView(itemDetail: ItemDetail, initialPos: Int) {
        // The viewer gets the detail wrapped in ItemDetailMediaVieweeModel, plus the tapped
        // position to open at.
        startActivity(MediaViewerActivity.createIntent(ItemDetailMediaVieweeModel(itemDetail), initialPos))
    }

    override fun onDidLoad(itemDetail: ItemDetail) {
        // Replaces the argument item, so later reads of item return the loaded ItemDetail.
        item = itemDetail
        binding.name.text = itemDetail.name
        // Clear, append, then an explicit notifyDataSetChanged, so the pager shows only the new
        // media.
        imageAdapter.clear()
        imageAdapter.append(itemDetail.media)
        imageAdapter.notifyDataSetChanged()
        binding.description.text = itemDetail.description
        binding.specHeadline.text = itemDetail.spec?.headline
        // Without a spec the headline hides. The spec adapter is still reset, so old rows
        // disappear.
        binding.specHeadline.visibility = if (itemDetail.spec == null) View.GONE else View.VISIBLE
        specAdapter.reset()
        itemDetail.spec?.let { specAdapter.append(it.list) }
        binding.storeButton.text = itemDetail.storeLink?.text
        // The button shows only with a store link, carrying the link's text.
        binding.storeButton.visibility = if (itemDetail.storeLink == null) View.GONE else View.VISIBLE
        // The ellipsis is known only after the description has been laid out.
        binding.description.post { if (isAdded) presenter.onViewDataLoaded() }
    }

    override fun moveToOnlineStore(uri: Uri) {
        openWebSite(uri)
    }

    override fun showImage(pos: Int) {
        // Moves the pager to the given index, for example back to the image last viewed.
        binding.viewPager.currentItem = pos
    }
}
