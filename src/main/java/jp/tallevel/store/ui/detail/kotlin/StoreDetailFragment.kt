/*
 * A store detail screen that shows the store's image pager with page dots, colored labels, a news
 * list, staff and coordinate grids, and buttons for favorite, map route, phone and website. It is
 * the View side of StoreDetailContract: lifecycle callbacks are forwarded to the presenter, and
 * the presenter calls back into onDidLoad, updateFavorite, the navigation methods and the progress
 * display. The loaded Store is kept in _store, written to the saved state and read back in
 * onCreate, and onStart tells the presenter whether a store is already held. Each list section
 * builds its adapter once per fragment instance, so later updateViews calls only re-bind the
 * data-bound fields and rebuild the labels.
 */
package jp.tallevel.store.ui.detail.kotlin

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import java.security.InvalidParameterException
import java.util.Locale
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.app.ui.mediaviewer.MediaViewerActivity
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailPresenter
import jp.tallevel.contents.ui.news.kotlin.NewsListAdapter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreDetailBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.Store
import jp.tallevel.datamodel.StoreFavorite
import jp.tallevel.datamodel.TextColorStyle
import jp.tallevel.datamodel.ViewType
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesRelatedToStoreParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffRelatedToStoreParam
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListActivity
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.util.setOnDebounceClickListener
import kotlin.math.roundToInt

class StoreDetailFragment :
    FragmentBase<StoreDetailContract.View, StoreDetailContract.Presenter, StoreDetailBinding>(),
    StoreDetailContract.View {
    /**
     * The keys are shared by the intent extras, the fragment arguments and the saved instance
     * state.
     */
    companion object {
        private const val STORE_ID_KEY = "store_id"
        private const val STORE_KEY = "store"
        /**
         * Column count used by both the staff grid and the coordinate grid.
         */
        private const val DEFAULT_COLUMN_NUM = 3

        /**
         * Puts only the store id into the intent; createFromIntent reads it back under the same
         * key.
         */
        fun createIntent(storeId: Long): Intent = Intent().apply {
            putExtra(STORE_ID_KEY, storeId)
        }

        /**
         * Copies the store id from the intent extras into the fragment arguments. A missing key
         * throws InvalidParameterException, and an intent with no extras at all fails earlier on
         * the !! at extras.
         */
        fun createFromIntent(intent: Intent): StoreDetailFragment {
            if (intent.extras!!.containsKey(STORE_ID_KEY).not()) {
                throw InvalidParameterException("store_id must be put in intent")
            }
            return StoreDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong(STORE_ID_KEY, intent.extras!!.getLong(STORE_ID_KEY))
                }
            }
        }
    }

    override val viewResourceId = R.layout.store_detail
    /**
     * Read from the arguments on first access and cached after that. checkNotNull throws
     * IllegalStateException when arguments are null, and a missing key throws the same type, so
     * this must not be read before createFromIntent has set the arguments.
     */
    override val storeId: Long by lazy {
        checkNotNull(arguments) { "arguments must be set." }
        arguments!!.apply {
            if (containsKey(STORE_ID_KEY).not()) {
                throw IllegalStateException("store_id must be set in arguments.")
            }
        }.getLong(STORE_ID_KEY)
    }
    /**
     * Stays null until a store has been loaded or restored.
     */
    override val isFavorited: Boolean?
        get() = _store?.favorited

    /**
     * Backing field that is null until onDidLoad or a state restore; the guards in onStart,
     * onSaveInstanceState and setupLabels check this field rather than store.
     */
    private var _store: Store? = null
    /**
     * The getter throws on !! when nothing is loaded, so every use must come after onDidLoad or
     * after a restore in onCreate.
     */
    private var store: Store
        get() = _store!!
        set(value) {
            // Each assignment also sends a screen view with the store name and code. This includes
            // the restore in onCreate and every favorite toggle.
            _store = value
            setScreen(
                ScreenView(
                    ResourceUtils.getString(R.string.ea_store_detail),
                    store.name,
                    store.storeCode
                )
            )
        }

    /**
     * lateinit, and isInitialized is the once-only guard in setupImages.
     */
    private lateinit var storeImageListAdapter: StoreImageListAdapter
    /**
     * Nullable rather than lateinit; the null check plays the same once-only role in
     * setupNewsList.
     */
    private var newsListAdapter: NewsListAdapter? = null
    /**
     * Registered as a property initializer so that registration happens while the fragment is
     * being constructed, as the Activity Result API requires.
     */
    private val activityResultForMediaViewer = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result == null || result.resultCode != RESULT_OK) {
            return@registerForActivityResult
        }
        // When the viewer returns no last-viewed index, the pager is left where it was.
        val index = result.data?.let { MediaViewerActivity.getLastViewedIndex(it) }
            ?: return@registerForActivityResult
        // Jumps without animation so the pager shows the image the user last looked at in the
        // viewer.
        binding.viewPager.setCurrentItem(index, false)
    }
    private lateinit var storeStaffAdapter: StaffStartStaffListAdapter
    private lateinit var storeStaffCoordinateAdapter: StaffStartCoordinateListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring through the setter fills _store before onStart, so the presenter is told that
        // a store is already held.
        if (savedInstanceState != null && savedInstanceState.containsKey(STORE_KEY)) {
            store = savedInstanceState.getParcelable(STORE_KEY)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // Passes true only when a store survived in the saved state or was loaded earlier.
        presenter.onStart(_store != null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved only when loaded, because the store getter would throw otherwise.
        if (_store != null) {
            outState.putParcelable(STORE_KEY, store)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun createPresenter(): StoreDetailContract.Presenter =
        StoreDetailPresenter(this)

    override fun onDidLoad(store: Store) {
        this.store = store
        updateViews()
        // Scroll back to the top once the views have been updated
        binding.root.post {
            binding.srollView.scrollTo(0, 0)
        }
    }

    override fun updateFavorite(storeFavorite: StoreFavorite) {
        // Copies the store with only the favorited flag taken from the response. The assignment
        // goes through the setter, so a screen view is sent again as well.
        store = store.copy(favorited = storeFavorite.changeStore.favorited)
        binding.setStore(store)

        // Send event
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_store_fav_store),
                if (store.favorited) ResourceUtils.getString(R.string.ea_event_store_fav_store_on) else ResourceUtils.getString(R.string.ea_event_store_fav_store_off),
                store.name,
                store.storeCode
            )
        )
        // Broadcasts the full list of favorited store codes so that other screens listening on the
        // bus can update.
        RxEventBus.post(RxFavoriteStoresChangeEvent(storeFavorite.favoriteStores.map { it.storeCode }))
    }

    /**
     * The pager height is set to three quarters of the window width. For example, a width of 1080
     * px gives 1080 * 3 / 4 = 810 px.
     */
    override fun setupViews() {
        val point = Point()
        // From API 30 the width comes from currentWindowMetrics bounds; older versions use the
        // deprecated defaultDisplay.getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            point.x = requireActivity().windowManager.currentWindowMetrics.bounds.width()
            point.y = requireActivity().windowManager.currentWindowMetrics.bounds.height()
        } else {
            requireActivity().windowManager.defaultDisplay.getSize(point)
        }

        // Resize by the screen width
        binding.viewPager.layoutParams.height = (point.x * 3 / 4F).roundToInt()
        // The favorite button uses a plain click listener, while the map, phone and website
        // buttons are debounced.
        binding.favoriteButton.setOnClickListener { presenter.onClickFavorite() }
        binding.shopMapButton.setOnDebounceClickListener { presenter.onClickRoute() }
        binding.shopPhoneButton.setOnDebounceClickListener { presenter.onClickPhone() }
        // Does nothing when the store has no link; the store is read at click time, so it reflects
        // the latest load.
        binding.webUrl.setOnDebounceClickListener {
            store.link?.apply {
                openWebSite(this.url)
            }
        }
        // Handles links found in the bound text: URIs for which isHttp() holds go to the web
        // handler, and anything else is treated as a URL scheme. Any exception, such as a failed
        // parse or open, is logged and dropped so the tap does nothing.
        binding.setListener(object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                try {
                    val uri = Uri.parse(url)
                    if (uri.isHttp()) {
                        MGReWebHandler.openWebSite(requireContext(), uri)
                    } else {
                        openUrlScheme(uri)
                    }
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        })
    }

    /**
     * The binding is refreshed on every call, but images, news, staff and coordinates are only
     * filled the first time; labels are rebuilt every time.
     */
    override fun updateViews() {
        binding.setStore(store)
        setupImages()
        setupNewsList()
        setupLabels()
        setupStoreStaffList()
        setupStoreStaffCoordinateList()
    }

    override fun showProgress(loading: Boolean) {
        binding.progressLayout.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Sends the route analytics event, then opens a geo URI that queries the store's coordinates
     * with the encoded name as the label.
     */
    override fun openMap() {
        val event = Event(
            ResourceUtils.getString(R.string.ea_store_detail_category),
            ResourceUtils.getString(R.string.ea_store_detail_action_route),
            store.name,
            store.storeCode
        )
        sendEvent(event)

        // Locale.US keeps the decimal separator as a dot. For example, lat 35.68, lng 139.76 and
        // name "Shop A" give geo:0,0?q=35.68,139.76(Shop%20A).
        val uri =
            String.format(
                Locale.US, "geo:0,0?q=%1\$s,%2\$s(%3\$s)",
                store.lat, store.lng, Uri.encode(store.name)
            ).toUri()
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * The call event is sent even when the store has no phone number, in which case no dialer is
     * opened.
     */
    override fun call() {
        val event = Event(
            ResourceUtils.getString(R.string.ea_store_detail_category),
            ResourceUtils.getString(R.string.ea_store_detail_action_call),
            store.name,
            store.storeCode
        )
        sendEvent(event)

        store.tel?.let { tel ->
            Intent().apply {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself.
                action = Intent.ACTION_DIAL
                data = String.format("tel:%s", tel).toUri()
                startActivity(this)
            }
        }
    }

    override fun moveToNews(news: News) {
        sendEvent(news)
        // WEBVIEW and URL_SCHEME items need a url, so a null url results in the analytics event
        // only; any other view type is ignored.
        when (news.viewType) {
            ViewType.NATIVE -> startActivity(ContentDetailActivity.createIntent(news))
            ViewType.WEBVIEW -> {
                news.url?.apply {
                    // Called only when a url exists, and before the site is opened.
                    ContentDetailPresenter.sendScreenAtOnce(news)
                    openWebSite(this)
                }
            }
            ViewType.URL_SCHEME -> {
                news.url?.apply {
                    openUrlScheme(this)
                }
            }
            else -> {}
        }
    }

    override fun showLoginAlert() {
        // Returns when the fragment is detached, because requireActivity would throw then.
        if (isAdded.not()) return
        LoginAlertUtil.showDialog(requireActivity())
    }

    /**
     * The result comes back through activityResultForMediaViewer, which moves the pager to the
     * last image viewed.
     */
    override fun moveToPhotoView(initialPos: Int) {
        activityResultForMediaViewer.launch(
            MediaViewerActivity.createIntent(
                viewee = StoreDetailMediaViewerModel(StoreDetailMedia(store)),
                previewIndex = initialPos
            )
        )
    }

    override fun moveToStaffDetail(staffId: Long, title: String) {
        startActivity(StaffStartStaffDetailActivity.createIntent(staffId, title))
    }

    /**
     * The store id is wrapped in a staff request parameter so that the list screen loads only this
     * store's staff.
     */
    override fun moveToStoreStaffList(storeId: String, title: String) {
        startActivity(
            StaffStartStaffListActivity.createIntent(title = title,
            requestParameter = StaffStartStaffRelatedToStoreParam(storeId)
        ))
    }

    override fun moveToStaffCoordinateDetail(coordinateId: Long) {
        startActivity(StaffStartCoordinateDetailActivity.createIntent(coordinateId))
    }

    /**
     * Same pattern as the staff list, with a coordinate query parameter scoped to the store.
     */
    override fun moveToStoreStaffCoordinateList(storeId: String, title: String) {
        startActivity(StaffStartCoordinateListActivity.createIntent(title = title,
            queryParam = StaffStartCoordinatesRelatedToStoreParam(storeId)
        ))
    }

    /**
     * Uses the news title and id as the event label and value.
     */
    private fun sendEvent(news: News) {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_store_detail_news_link_category),
                ResourceUtils.getString(R.string.ea_event_store_detail_news_link_action),
                news.title,
                news.id.toString()
            )
        )
    }

    /**
     * Unlike the other sections, labels are rebuilt on every call: removeAllViews clears the old
     * views first, so repeated updateViews calls do not stack duplicates. An empty label list
     * hides the layout.
     */
    private fun setupLabels() {
        if (_store == null || isAdded.not()) {
            return
        }
        if (store.labels.isNotEmpty()) {
            binding.labelLayout.removeAllViews()
            binding.labelLayout.visibility = View.VISIBLE
            store.labels.forEach { label ->
                val textView = TextView(context).apply {
                    text = label.name
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.default_label_text_size)
                    )
                    setTextColor(ResourceUtils.getColor(R.color.white))
                    // backgroundColor must be a string that Color.parseColor accepts, such as
                    // #RRGGBB; otherwise parseColor throws IllegalArgumentException.
                    setBackgroundColor(Color.parseColor(label.backgroundColor))
                    gravity = Gravity.CENTER
                    // Only the BLACK style gives black text; every other value, including null,
                    // ends up white.
                    when (label.textColorStyle) {
                        TextColorStyle.BLACK -> {
                            setTextColor(Color.BLACK)
                        }
                        else -> setTextColor(Color.WHITE)
                    }
                }
                // The view is added before its layoutParams are read, because addView assigns the
                // parent's default params. Before that they are null, so the cast below would
                // fail.
                binding.labelLayout.addView(textView)
                (textView.layoutParams as MarginLayoutParams).apply {
                    val margin = resources.getDimensionPixelSize(R.dimen.default_micro_margin)
                    setMargins(margin, margin, margin, margin)
                    textView.layoutParams = this
                }
                textView.setPadding(
                    resources.getDimensionPixelSize(R.dimen.default_margin),
                    resources.getDimensionPixelSize(R.dimen.default_micro_margin),
                    resources.getDimensionPixelSize(R.dimen.default_margin),
                    resources.getDimensionPixelSize(R.dimen.default_micro_margin)
                )
            }
        } else {
            binding.labelLayout.visibility = View.GONE
        }
    }

    /**
     * Built once per fragment instance. One indicator dot is created per image, and the page
     * listener keeps exactly one dot selected.
     */
    private fun setupImages() {
        if (::storeImageListAdapter.isInitialized || isAdded.not()) {
            return
        }
        storeImageListAdapter = StoreImageListAdapter(
            requireContext(),
            store.images,
            object : StoreImageListAdapter.ImageClickListener {
                override fun onClick(pos: Int) {
                    presenter.onClickImage(pos)
                }
            }
        )
        binding.viewPager.adapter = storeImageListAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Loops over the adapter's image count, which equals the number of dots added
                // below, so getChildAt stays in range.
                for (i in 0 until storeImageListAdapter.images.size) {
                    binding.tutorialPagerIndicator.getChildAt(i).isSelected = i == position
                }
            }
        })
        // Clears any existing dots before adding one per image.
        binding.tutorialPagerIndicator.removeAllViews()
        for (i in 0 until storeImageListAdapter.images.size) {
            ImageView(requireContext()).apply {
                setImageResource(R.drawable.page_indicator)
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.default_mini_margin),
                    0,
                    resources.getDimensionPixelSize(R.dimen.default_mini_margin),
                    0
                )
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.BOTTOM
                }
                // 最初のインデックスの場合は、選択された状態にする
                isSelected = i == 0
            }.also {
                binding.tutorialPagerIndicator.addView(it)
            }
        }
        // Refreshes the pager after the dots exist, so the page count and the dot count agree.
        storeImageListAdapter.notifyDataSetChanged()
    }

    /**
     * Built once per fragment instance; news taps go to the presenter, which decides where to
     * navigate.
     */
    private fun setupNewsList() {
        if (newsListAdapter != null || isAdded.not()) {
            return
        }

        newsListAdapter = NewsListAdapter(requireContext(),
            object : NewsListAdapter.OnClickListener {
                override fun onDataClick(news: News, position: Int) {
                    presenter.onClickNews(news)
                }
            }
        )

        binding.newsList.apply {
            adapter = newsListAdapter
            addItemDecoration(
                ListDividerDecoration(
                    requireContext(),
                    LinearLayoutManager(activity as Context).orientation
                )
            )
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
        }
        // Appended only on this first setup, so news from a later load is not added again.
        newsListAdapter?.append(store.news)
    }

    /**
     * Staff are shown in a grid with DEFAULT_COLUMN_NUM columns, and the adapter is built once.
     */
    private fun setupStoreStaffList() {
        if (::storeStaffAdapter.isInitialized || isAdded.not()) return

        storeStaffAdapter = StaffStartStaffListAdapter(
            requireContext(),
            object : StaffStartStaffListAdapter.OnClickListener {
                override fun onDataClick(data: Staff, position: Int) {
                    presenter.onTapStoreStaff(data)
                }
            }
        )
        val recyclerView = binding.storeStaffRecyclerView
        recyclerView.adapter = storeStaffAdapter
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, DEFAULT_COLUMN_NUM)
        recyclerView.setHasFixedSize(false)

        // When staffStart or its staff list is null, the grid stays empty.
        store.staffStart?.let { staffStart ->
            staffStart.staff?.let { storeStaffs ->
                storeStaffAdapter.append(storeStaffs)
            }
        }

        // Does nothing without a request parameter. Otherwise it passes that parameter's storeId
        // and the store name, which becomes the list screen's title.
        binding.staffReadMoreLabel.setOnDebounceClickListener {
            store.staffStart?.requestParameter?.let { requestParam ->
                presenter.onTapStaffReadMore(requestParam.storeId, store.name)
            }
        }
    }

    /**
     * Mirrors setupStoreStaffList for coordinates. Taps pass only the coordinate id to the
     * presenter.
     */
    private fun setupStoreStaffCoordinateList() {
        if (::storeStaffCoordinateAdapter.isInitialized || isAdded.not()) return

        storeStaffCoordinateAdapter = StaffStartCoordinateListAdapter(
            requireContext(),
            object : StaffStartCoordinateListAdapter.OnClickListener {
                override fun onDataClick(data: Coordinates, position: Int) {
                    presenter.onTapStoreStaffCoordinate(data.id)
                }
            }
        )

        val recyclerView = binding.storeStaffCoordinateRecyclerView
        recyclerView.adapter = storeStaffCoordinateAdapter
        recyclerView.layoutManager = GridLayoutManager(requireContext(), DEFAULT_COLUMN_NUM)
        recyclerView.setHasFixedSize(false)

        // When staffStart or its coordinates list is null, the grid stays empty.
        store.staffStart?.let { staffStart ->
            staffStart.coordinates?.let { storeStaffCoordinates ->
                storeStaffCoordinateAdapter.append(storeStaffCoordinates)
            }
        }

        // Reads the store when clicked, and passes the store id from the request parameter and the
        // store name to the presenter.
        binding.staffCoordinateReadMoreLabel.setOnDebounceClickListener {
            store.staffStart?.requestParameter?.let { requestParam ->
                presenter.onTapStaffCoordinateReadMore(requestParam.storeId, store.name)
            }
        }
    }
}
