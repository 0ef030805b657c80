/*
 * Shows a staff member's detail screen: a profile with SNS links and a follow button, a list of
 * recommended items and a paged grid of the staff's coordinates. The fragment is the view side of
 * a presenter contract. setupViews builds the adapters and click handlers, then calls
 * presenter.onStart. onDidLoad caches the detail, reports a screen view and fills the views, which
 * ends by asking the presenter for coordinates. Taps go to the presenter, and the move methods
 * start the target screens. Follow state lives in the cached StaffDetail and is updated from
 * presenter calls and from an event bus subscription that runs from onCreate to onDestroy.
 */
package jp.tallevel.staffstart.ui.detail.staff

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartStaffDetailBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.StaffDetail
import jp.tallevel.datamodel.staffstart.StaffFull
import jp.tallevel.staffstart.StaffStartAnalyticsUtils
import jp.tallevel.staffstart.ui.detail.coordinates.CoordinateRelatedItemAdapter
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartStaffSnsAdapter
import jp.tallevel.staffstart.ui.list.StaffStartGridItemDecoration
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartStaffDetailFragment : FragmentBase<StaffStartStaffDetailContract.View, StaffStartStaffDetailContract.Presenter, FragmentStaffstartStaffDetailBinding>(),
        StaffStartStaffDetailContract.View {

    companion object {
        private const val KEY_STAFF_ID = "key_staff_id"
        private const val COORDINATE_COLUMN_NUMBER = 2

        /**
         * The staff id is kept in the arguments bundle, so it survives when the system recreates
         * the fragment; staffId reads it back from there.
         */
        fun newInstance(staffId: Long): StaffStartStaffDetailFragment {
            val fragment = StaffStartStaffDetailFragment()
            fragment.arguments = Bundle().apply {
                putLong(KEY_STAFF_ID, staffId)
            }
            return fragment
        }
    }

    /**
     * Read once, on first access. It throws IllegalStateException when arguments are null, for
     * example when the fragment was not built through newInstance. getLong returns 0 if the bundle
     * lacks the key.
     */
    override val staffId: Long by lazy {
        checkNotNull(arguments) { "arguments must be set." }.getLong(KEY_STAFF_ID)
    }

    /**
     * Null until updateStaffDetail receives a detail. A follow change replaces it with a copy
     * rather than mutating it.
     */
    private var _staffDetail: StaffDetail? = null
    private val disposable = CompositeDisposable()

    override val staffDetail: StaffDetail?
        get() = _staffDetail

    /**
     * Declared nullable, yet it never yields null: it falls back to false when the detail, its
     * staff or the favorited flag is missing.
     */
    override val isStaffFollowed: Boolean?
        get() = staffDetail?.staff?.favorited ?: false

    private lateinit var coordinateRecommendItemAdapter: CoordinateRelatedItemAdapter

    /**
     * The detail is stored even when it is null. A screen view is sent only when both the detail
     * and its staff exist, and every call sends one, including follow changes made through
     * reflectStaffFollowState.
     */
    private fun updateStaffDetail(staffDetail: StaffDetail?) {
        this._staffDetail = staffDetail

        val staffDetail = this.staffDetail ?: return
        val staff = staffDetail.staff ?: return

        setScreen(ScreenView(
                ResourceUtils.getString(R.string.ea_staffstart_staff_detail),
                staff.name, staff.id.toString(),
                StaffStartAnalyticsUtils.toStaffCustomFields(staffDetail.staff)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here rather than on view creation lets follow changes arrive while the view
        // is absent; onDestroy releases the subscription.
        subscribeStaffFollowEvent()
    }

    override fun createPresenter(): StaffStartStaffDetailContract.Presenter {
        return StaffStartStaffDetailPresenter(this)
    }

    override val viewResourceId = R.layout.fragment_staffstart_staff_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
    }

    override fun onDestroy() {
        // Disposing before super stops bus events from reaching the fragment during teardown.
        disposable.dispose()
        super.onDestroy()
    }

    override fun setupViews() {
        if (isViewRestored) return

        // The adapters must exist before presenter.onStart, because updateViews and
        // onDidLStaffCoordinateLoaded append into these lateinit adapters.
        setupStaffProfile()
        setupRecommendItem()
        setupStaffCoordinateArea()
        // The presenter learns whether a detail is already cached: false on a first show, true if
        // a detail was kept from earlier.
        presenter.onStart(staffDetail != null)
    }

    override fun onDidLoad(staffDetail: StaffDetail) {
        // The detail is stored first, so updateViews and its append helpers read the new value.
        updateStaffDetail(staffDetail)
        updateViews()
    }

    override fun reflectStaffFollowState(isStaffFollowed: Boolean) {
        if (!isAdded) return

        // The staff is copied with the new flag and the detail is copied with that staff, so the
        // cached detail and the profile binding agree. executePendingBindings applies the binding
        // now instead of on the next frame.
        staffDetail?.staff?.let {
            val copyStaff = it.copy(favorited = isStaffFollowed)
            updateStaffDetail(staffDetail!!.copy(staff = copyStaff))
            binding.staffProfileView.staff = copyStaff
            binding.staffProfileView.executePendingBindings()
        }
    }

    override fun updateViews() {
        // Static fields come from data binding, and lists are appended afterwards. The coordinate
        // request runs last, once the profile and items are in place.
        binding.staffDetail = staffDetail
        appendStaffSnsList()
        appendRecommendItemList()
        presenter.loadCoordinateList()
    }

    override fun moveToCoordinateDetail(coordinateId: Long) {
        startActivity(StaffStartCoordinateDetailActivity.createIntent(coordinateId))
    }

    override fun moveToStoreDetail(storeId: Long) {
        startActivity(StoreDetailActivity.createIntent(storeId))
    }

    override fun moveToTargetSnsPageForUrlScheme(uri: Uri) {
        // Any exception from opening the scheme is logged as a warning and swallowed, so a failed
        // tap has no other effect.
        try {
            openUrlScheme(uri)
        } catch (e: Exception) {
            MGReLogger.w(e)
        }
    }

    override fun moveToItemDetail(item: Item) {
        // The analytics event is sent before the site opens and carries the item's name as label
        // and its URL string as value.
        sendEvent(
                Event(
                        category = ResourceUtils.getString(R.string.ea_staffstart_item_link_category),
                        action = ResourceUtils.getString(R.string.ea_staffstart_item_link_action),
                        label = item.name,
                        value = item.url.toString()
                )
        )
        MGReWebHandler.openWebSite(requireContext(), item.url)
    }

    override fun onDidLStaffCoordinateLoaded(coordinateList: List<Coordinates>) {
        // Results that arrive with no cached detail, or after the fragment has left its activity,
        // are dropped. The area's visibility depends on this batch alone.
        if (staffDetail == null || !isAdded || context == null) return

        // An empty batch hides the whole coordinate area, and a non-empty one shows it.
        binding.staffCoordinateArea.visibility = if (coordinateList.isEmpty()) View.GONE else View.VISIBLE
        staffCoordinateAdapter.append(coordinateList)
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun sendStaffFollowEvent(isStaffFollowed: Boolean) {
        // Nothing is sent when the fragment is detached or no staff is cached; the action string
        // depends on the new state.
        if (!isAdded) return
        staffDetail?.staff?.let { staff ->
            sendEvent(
                    Event(
                            category = ResourceUtils.getString(R.string.ea_staffstart_favorite_staff_category),
                            action = if (isStaffFollowed) {
                                ResourceUtils.getString(R.string.ea_staffstart_favorite_action_on)
                            } else {
                                ResourceUtils.getString(R.string.ea_staffstart_favorite_action_off)
                            },
                            label = staff.name,
                            value = staff.id.toString()
                    )
            )
        }
    }

    override fun showUnableTransitDialog(message: String) {
        if (!isAdded) return
        val dialog = AlertDialogFragment.newInstance(message)
        // The anonymous listener overrides nothing, so each callback keeps the interface's default
        // behaviour.
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {})
        dialog.showDialog(childFragmentManager, null)
    }

    private lateinit var staffSnsAdapter: StaffStartStaffSnsAdapter

    private fun setupStaffProfile() {
        if (!isAdded) return
        // A tap on an SNS icon passes only that entry's URL on to the presenter.
        staffSnsAdapter = StaffStartStaffSnsAdapter(requireContext(), object : StaffStartStaffSnsAdapter.OnClickListener {
            override fun onDataClick(data: StaffFull.Sns, position: Int) {
                presenter.onTapTargetSnsIcon(data.url)
            }
        })

        with(binding.staffProfileView.snsRecyclerView) {
            adapter = staffSnsAdapter
            // FlexboxLayoutManager with FLEX_START places the icons along rows starting from the
            // left edge.
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                justifyContent = JustifyContent.FLEX_START
            }
            // Nested scrolling is off so the surrounding NestedScrollView handles the scroll
            // gestures.
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }

        binding.staffProfileView.staffFollowButton.setOnDebounceClickListener {
            presenter.onTapStaffFollowButton()
        }

        // The tap does nothing when the detail, its staff or the staff's store is missing.
        binding.staffProfileView.showStaffStoreInfoArea.setOnDebounceClickListener {
            staffDetail?.let {
                it.staff?.let { staff ->
                    val store = staff.store
                    if (store != null) {
                        presenter.onTapStaffStoreInfo(store.id)
                    }
                }
            }
        }
    }

    override fun adjustStaffCoordinateRecyclerViewHeight() {
        with(binding.staffCoordinateRecyclerView) {
            // The grid's height becomes the scroll view's measured height plus the grid's bottom
            // padding, for example 1800 + 24 = 1824 px.
            layoutParams.height = binding.nestedScrollView.measuredHeight + paddingBottom
        }
    }

    private fun setupRecommendItem() {
        if (!isAdded) return

        coordinateRecommendItemAdapter = CoordinateRelatedItemAdapter(requireContext(), object : CoordinateRelatedItemAdapter.OnClickListener {
            override fun onDataClick(data: Item, position: Int) {
                presenter.onTapRecommendItem(data)
            }
        })
        // Divider between recommended items, without one after the last item
        val decoration = object : DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL) {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The last adapter position is itemCount - 1, so with 5 items, position 4 gets an
                // empty offset while positions 0 to 3 keep the divider's offset.
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    outRect.setEmpty()
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
        with(binding.itemRecyclerView) {
            addItemDecoration(decoration)
            adapter = coordinateRecommendItemAdapter
            // The list grows with its content inside the outer scroll view and does not scroll by
            // itself.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
    }

    private lateinit var staffCoordinateAdapter: StaffStartCoordinateListAdapter

    private fun setupStaffCoordinateArea() {
        if (!isAdded) return

        staffCoordinateAdapter = StaffStartCoordinateListAdapter(requireContext(), object : StaffStartCoordinateListAdapter.OnClickListener {
            override fun onDataClick(data: Coordinates, position: Int) {
                presenter.onTapStaffCoordinate(data.id)
            }
        })
        with(binding.staffCoordinateRecyclerView) {
            adapter = staffCoordinateAdapter
            // Two columns are used; the same value is passed to the grid decoration so spacing
            // matches the column count.
            layoutManager = GridLayoutManager(requireContext(), COORDINATE_COLUMN_NUMBER)
            val margin = ResourceUtils.getDimensionPixelSize(R.dimen.default_mini_margin)
            // Horizontal and vertical spacing use the same dimension.
            val verticalMargin = ResourceUtils.getDimensionPixelSize(R.dimen.default_mini_margin)
            addItemDecoration(StaffStartGridItemDecoration(COORDINATE_COLUMN_NUMBER, margin, verticalMargin))
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            val coordinateLayoutManager = layoutManager
            // Loads further coordinates once the last item becomes visible
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The listener returns early if the layout manager is not a GridLayoutManager.
                    val gridLayoutManager = coordinateLayoutManager as? GridLayoutManager ?: return
                    // Example: with 10 items, a last visible index of 9 meets 9 >= 9 and requests
                    // more. The request repeats on every further scroll callback while the end
                    // stays visible.
                    if (gridLayoutManager.findLastVisibleItemPosition() >= gridLayoutManager.itemCount - 1) {
                        presenter.loadCoordinateList()
                    }
                }
            })
        }

        // The inner grid scrolls by itself only after the outer scroll reaches the coordinate
        // area's top while moving down. Example: area y 1100, old 1150, new 1200 enables it; any
        // upward move or a position above 1100 disables it.
        binding.nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            binding.staffCoordinateRecyclerView.isNestedScrollingEnabled = scrollY >= binding.staffCoordinateArea.y && oldScrollY < scrollY
        })
    }

    private fun appendStaffSnsList() {
        if (staffDetail != null && isAdded) {
            staffDetail?.staff?.let {
                // The SNS list is appended, not replaced, so each call adds the staff's entries
                // again.
                if (it.sns.isNotEmpty()) {
                    staffSnsAdapter.append(it.sns)
                }
                val favoriteCount = it.favoriteCount

                // With no favorite count, the follower label keeps whatever text it had before.
                if (favoriteCount != null) {
                    binding.staffProfileView.followerNumber.text = ResourceUtils.getString(R.string.staff_start_coordinate_detail_staff_follower_number, favoriteCount)
                }

                val image = it.image
                // With no image, the placeholder person icon is shown instead of loading a
                // circular crop.
                if (image != null) {
                    MGReImageLoader.load(requireContext(), image).circle().into(binding.staffProfileView.staffProfileImage)
                } else {
                    binding.staffProfileView.staffProfileImage.setImageResource(R.drawable.ic_noimage_person)
                }
            }
        }
    }

    private fun appendRecommendItemList() {
        if (staffDetail != null && isAdded) {
            // Items are appended only when the detail has a non-null item list.
            staffDetail?.items?.let {
                coordinateRecommendItemAdapter.append(it)
            }
        }
    }

    private fun subscribeStaffFollowEvent() {
        disposable.add(RxEventBus.toFlowable(StaffStartEvent.StaffFollowChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    // Only a change to this screen's staff is applied.
                    if ((isAdded || isBinding || staffDetail != null) && event.id == staffId) {
                        val isStaffFollowed = event.favorited
                        // An event applies only when the cached staff has a favorited value that
                        // differs from the event's. This skips redundant copies and the extra
                        // screen view that reflectStaffFollowState would send. A null flag means
                        // the event is ignored.
                        staffDetail?.staff?.favorited?.let {
                            if (it != isStaffFollowed) {
                                reflectStaffFollowState(isStaffFollowed)
                            }
                        }
                    }
                })
    }
}
