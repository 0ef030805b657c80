/*
 * Shows the detail screen for one coordinate, acting as the View half of a contract whose
 * presenter is built in createPresenter. The presenter is started from setupViews and hands the
 * loaded data back through onDidLoad, which stores it in _coordinatesDetail and fills the screen
 * through updateViews: an image pager with indicator dots, the staff header, related tags, related
 * items, the staff profile block and the favourite button. Taps are forwarded to the presenter,
 * which calls back into the navigation, analytics and reflect methods here. Event-bus
 * subscriptions made in onCreate keep the staff-follow and coordinate-favourite state in step with
 * changes posted from elsewhere. Page-view tracking runs from setupViews until the view is
 * destroyed.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.app.ui.mediaviewer.MediaViewerActivity
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartCoordinateDetailBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.StaffFull
import jp.tallevel.staffstart.StaffStartAnalyticsUtils
import jp.tallevel.staffstart.StaffStartPvTracker
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListActivity
import jp.tallevel.staffstart.ui.widget.StaffStartTagAdapter
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity
import jp.tallevel.util.setOnDebounceClickListener
import kotlin.math.roundToInt

/**
 * コーディネート詳細
 */
class StaffStartCoordinateDetailFragment :
    FragmentBase<
        StaffStartCoordinateDetailContract.View,
        StaffStartCoordinateDetailContract.Presenter,
        FragmentStaffstartCoordinateDetailBinding>(),
    StaffStartCoordinateDetailContract.View {

    /**
     * Single holder of the loaded detail. Its setter reports a screen view on every non-null
     * assignment, so the copies made by the reflect methods also send a new screen view.
     */
    private var _coordinatesDetail: CoordinatesDetail? = null
        set(value) {
            // The field is assigned before setScreen runs, so the coordinateDetail getter used for
            // the custom fields already returns the new value.
            field = value
            value?.let {
                setScreen(
                    ScreenView(
                        screenName = ResourceUtils.getString(R.string.ea_staffstart_coordinate_detail),
                        label = it.staff?.name!!,
                        value = "${it.id}",
                        customFields = StaffStartAnalyticsUtils.toCoordinateCustomFields(coordinateDetail!!)
                    )
                )
            }
        }
    /**
     * A null adapter means its section has not been built yet; the setup helpers test this so that
     * repeated updateViews calls build each list only once.
     */
    private var coordinateImageListAdapter: StaffStartCoordinateImageListAdapter? = null
    private var coordinateRelatedTagsAdapter: StaffStartTagAdapter? = null
    private var coordinateRelatedItemAdapter: CoordinateRelatedItemAdapter? = null
    private var staffSnsAdapter: StaffStartStaffSnsAdapter? = null
    /**
     * Non-null only between startPvTracking and stopPvTracking.
     */
    private var pvTracker: StaffStartPvTracker? = null

    override val viewResourceId: Int = R.layout.fragment_staffstart_coordinate_detail

    /**
     * Read once from the arguments written by newInstance and then cached. It throws when no
     * arguments were set; a bundle without the key yields 0, because Bundle.getLong returns 0 by
     * default.
     */
    override val coordinateId: Long by lazy {
        val arguments = arguments ?: throw IllegalStateException("arguments must be set.")
        arguments.getLong(KEY_COORDINATE_ID)
    }
    /**
     * Computed on first access and cached, so it must not be read before onDidLoad, and a later
     * change to the staff is not picked up.
     */
    override val staffId: Long by lazy {
        _coordinatesDetail?.staff?.id ?: throw IllegalStateException("staffId must not be set")
    }
    /**
     * Falls back to false when no detail is loaded or the flag is null, so this getter never
     * returns null despite its nullable type.
     */
    override val isStaffFollowed: Boolean?
        get() = _coordinatesDetail?.staff?.favorited ?: false
    /**
     * Null until a detail has been loaded.
     */
    override val isStaffCoordinateFollowed: Boolean?
        get() = _coordinatesDetail?.favorited
    override val coordinateDetail: CoordinatesDetail?
        get() = _coordinatesDetail

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires.
     * When the viewer returns RESULT_OK with a last viewed index, the pager jumps to that page
     * without animation so it shows the image the user last looked at.
     */
    private val activityResultForMediaViewer = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it?.resultCode == Activity.RESULT_OK)
            it.data?.let { intent ->
                MediaViewerActivity.getLastViewedIndex(intent)
                    ?.let { index -> binding.viewPager.setCurrentItem(index, false) }
            }
    }
    /**
     * Holds the event-bus subscriptions for the fragment's whole lifetime, from onCreate to
     * onDestroy, not just for the view's lifetime.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here instead of in onViewCreated means events keep arriving while the view
        // is gone, which is why the handlers test isAdded and the loaded detail.
        subscribeEvents()
    }

    override fun createPresenter(): StaffStartCoordinateDetailContract.Presenter {
        return StaffStartCoordinateDetailPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with startPvTracking in setupViews, so tracking covers one view lifetime.
        stopPvTracking()
    }

    override fun onDestroy() {
        // Drops both bus subscriptions before the fragment is torn down, so their handlers no
        // longer run.
        disposable.dispose()
        super.onDestroy()
    }

    override fun setupViews() {
        // A restored view starts neither the presenter nor page-view tracking a second time.
        if (isViewRestored()) return

        // Tells the presenter whether a detail is already held.
        presenter.onStart(coordinateDetail != null)
        startPvTracking()
    }

    override fun onDidLoad(coordinateDetail: CoordinatesDetail) {
        // The assignment sends the screen view through the setter before the views are filled.
        _coordinatesDetail = coordinateDetail
        updateViews()
    }

    override fun reflectStaffFollowState(isStaffFollowed: Boolean) {
        // Results can arrive after the fragment is detached, and binding and requireContext must
        // not be touched then.
        if (isAdded.not()) return

        _coordinatesDetail?.let {
            // The detail is immutable, so a new copy with the updated staff replaces it. Only the
            // staff profile binding is refreshed, which avoids rerunning updateViews;
            // executePendingBindings applies the change at once.
            val staff = it.staff.copy(favorited = isStaffFollowed)
            _coordinatesDetail = it.copy(staff = staff)
            binding.staffProfileView.staff = staff
            binding.staffProfileView.executePendingBindings()
        }
    }

    override fun updateViews() {
        binding.coordinate = coordinateDetail
        coordinateDetail?.favoriteCount?.let {
            // "%,d" adds grouping separators for the default locale, so 12345 shows as "12,345" in
            // an English locale.
            binding.favoriteNumber.text = String.format("%,d", it)
        }

        // The list sections and the staff profile are built only once, because each helper checks
        // its adapter first. The staff image and the favourite button listener are set again on
        // every call.
        setUpImageViewPager()
        setupStaffImage()
        setupRelatedTags()
        setupRelatedItem()
        setupStaffProfile()
        setupCoordinateFollowState()
    }

    override fun showMediaViewer(position: Int) {
        // The media model is built from the current detail, so nothing is launched before loading
        // or after detaching.
        if (coordinateDetail != null && isAdded) {
            activityResultForMediaViewer.launch(
                MediaViewerActivity.createIntent(
                    CoordinateDetailMediaViewerModel(CoordinateDetailMedia(coordinateDetail!!)),
                    position
                )
            )
        }
    }

    override fun showRelatedTagCoordinateList(title: String, queryParam: StaffStartCoordinatesQueryParam) {
        startActivity(StaffStartCoordinateListActivity.createIntent(title = title, queryParam = queryParam))
    }

    override fun moveToItemDetail(item: Item) {
        // The item link is recorded as an analytics event, with the item name as label and the URL
        // as value, before the site opens.
        val event = Event(
            category = ResourceUtils.getString(R.string.ea_staffstart_item_link_category),
            action = ResourceUtils.getString(R.string.ea_staffstart_item_link_action),
            label = item.name,
            value = item.url.toString()
        )
        sendEvent(event)
        MGReWebHandler.openWebSite(requireContext(), item.url)
    }

    override fun moveToStoreDetail(storeId: Long) {
        startActivity(StoreDetailActivity.createIntent(storeId))
    }

    override fun moveToTargetSnsPageForUrlScheme(uri: Uri) {
        try {
            // Any exception from openUrlScheme is logged as a warning and swallowed, so a failed
            // SNS link leaves the screen as it is.
            openUrlScheme(uri)
        } catch (e: Exception) {
            MGReLogger.w(e)
        }
    }

    override fun moveToStaffDetail(title: String, staffId: Long) {
        startActivity(StaffStartStaffDetailActivity.createIntent(staffId = staffId, title = title))
    }

    override fun reflectStaffCoordinateFollowState(isStaffCoordinateFollowed: Boolean) {
        if (isAdded.not()) return

        _coordinatesDetail?.let {
            // The button animates first; the rebind below then shows the new favourited state.
            val animation =
                AnimationUtils.loadAnimation(requireContext(), R.anim.staff_coordinate_favorite_anim)
            binding.staffCoordinateFavoriteButton.startAnimation(animation)

            // The copy replaces the held detail, and rebinding coordinate redraws the views bound
            // to it.
            _coordinatesDetail = it.copy(favorited = isStaffCoordinateFollowed)
            binding.coordinate = coordinateDetail
            binding.executePendingBindings()
        }
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The action string is chosen by the new state; the label is the staff name and the value is
     * the coordinate id.
     */
    override fun sendCoordinateFavoriteEvent(isStaffCoordinateFollowed: Boolean) {
        if (isAdded.not()) return

        _coordinatesDetail?.let { coordinate ->
            val event = Event(
                category = ResourceUtils.getString(R.string.ea_staffstart_favorite_coordinate_category),
                action = if (isStaffCoordinateFollowed) {
                    ResourceUtils.getString(R.string.ea_staffstart_favorite_action_on)
                } else {
                    ResourceUtils.getString(R.string.ea_staffstart_favorite_action_off)
                },
                label = coordinate.staff?.name!!,
                value = coordinate.id.toString()
            )
            sendEvent(event)
        }
    }

    /**
     * Same event shape as the coordinate favourite event, but with the staff category and the
     * staff id as value.
     */
    override fun sendStaffFollowEvent(isStaffFollowed: Boolean) {
        if (isAdded.not()) return

        _coordinatesDetail?.let { coordinate ->
            val event = Event(
                category = ResourceUtils.getString(R.string.ea_staffstart_favorite_staff_category),
                action = if (isStaffFollowed) {
                    ResourceUtils.getString(R.string.ea_staffstart_favorite_action_on)
                } else {
                    ResourceUtils.getString(R.string.ea_staffstart_favorite_action_off)
                },
                label = coordinate.staff?.name!!,
                value = coordinate.staff?.id.toString()
            )
            sendEvent(event)
        }
    }

    override fun showUnableTransitDialog(message: String) {
        if (isAdded.not()) return

        // Shown through childFragmentManager, so the dialog belongs to this fragment.
        val dialogFragment = AlertDialogFragment.newInstance(message)
        dialogFragment.setDialogListener(ShowUnableTransitDialogListener())
        dialogFragment.showDialog(childFragmentManager, null)
    }

    private fun setUpImageViewPager() {
        // Runs once per fragment, once the detail is loaded and the fragment is attached.
        if (coordinateImageListAdapter == null && isAdded && _coordinatesDetail != null) {
            val screenWidth = resources.displayMetrics.widthPixels
            // Height is width / 3 * 4, a 3:4 portrait frame; a 1080 px wide screen gives 1440 px.
            binding.viewPager.layoutParams.height = (screenWidth.toFloat()).div(3).times(4).roundToInt()
            coordinateImageListAdapter = StaffStartCoordinateImageListAdapter(
                context = requireContext(),
                images = coordinateDetail!!.media,
                listener = object : StaffStartCoordinateImageListAdapter.ImageClickListener {
                    override fun onClickCoordinateImage(position: Int) {
                        presenter.onClickImage(position)
                    }
                }
            )
            binding.viewPager.adapter = coordinateImageListAdapter
            binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Marks only the dot at the new position as selected. It relies on the indicator
                // having one child per image, which the loop below guarantees.
                override fun onPageSelected(position: Int) {
                    (0 until coordinateImageListAdapter!!.images.size).forEach { page ->
                        binding.pagerIndicator.getChildAt(page).isSelected = page == position
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // Cleared first so the dot children match the image count exactly.
            binding.pagerIndicator.removeAllViews()
            (0 until coordinateImageListAdapter!!.images.size).forEach { page ->
                val pagerIndicatorImageView = ImageView(requireContext())
                pagerIndicatorImageView.setImageResource(R.drawable.page_indicator)
                pagerIndicatorImageView.setPadding(
                    pagerIndicatorImageView.resources.getDimensionPixelSize(R.dimen.default_mini_margin),
                    0,
                    pagerIndicatorImageView.resources.getDimensionPixelSize(R.dimen.default_mini_margin),
                    0
                )
                pagerIndicatorImageView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.BOTTOM
                }
                // The pager starts on page 0, so the first dot starts selected.
                pagerIndicatorImageView.isSelected = page == 0
                binding.pagerIndicator.addView(pagerIndicatorImageView)
            }
            // Tells the pager to pick up the images the adapter was built with.
            coordinateImageListAdapter!!.notifyDataSetChanged()
        }
    }

    private fun setupStaffImage() {
        if (coordinateDetail != null && isAdded) {
            // Falls back to a placeholder person icon when the staff has no image.
            val staffImageUri = coordinateDetail?.staff?.image
            if (staffImageUri != null) {
                MGReImageLoader.load(requireContext(), staffImageUri)
                    .circle()
                    .into(binding.staffImage)
            } else {
                binding.staffImage.setImageResource(R.drawable.ic_noimage_person)
            }

            // Every view listed in the group's referencedIds gets the same listener. The staff is
            // read when the tap happens, so the latest copy of the detail is used.
            binding.topStaffLayout.referencedIds.forEach {
                binding.root.findViewById<View>(it)?.setOnClickListener {
                    coordinateDetail?.staff?.run { presenter.onTapStaffInfo(this.name, this.id) }
                }
            }
        }
    }

    private fun setupRelatedTags() {
        if (coordinateRelatedTagsAdapter == null && coordinateDetail != null && isAdded) {
            binding.relatedTagRecyclerView.apply {
                adapter = StaffStartTagAdapter(
                    requireContext(),
                    StaffStartTagAdapter.OnClickListener { tag, _ ->
                        presenter.onTapRelatedTag(tag)
                    }
                ).also { coordinateRelatedTagsAdapter = it }

                // Flexbox wraps the tags onto new lines, aligned to the start.
                layoutManager = FlexboxLayoutManager(requireContext()).apply {
                    justifyContent = JustifyContent.FLEX_START
                }

                // Nested scrolling is off so the enclosing scroll view handles scrolling.
                isNestedScrollingEnabled = false
                setHasFixedSize(true)

                // Tags are appended once, at build time; later copies of the detail do not refresh
                // this list.
                coordinateDetail?.tags?.let { coordinateRelatedTagsAdapter!!.append(it) }
            }
        }
    }

    private fun setupRelatedItem() {
        // Built once, like the tags list; its item taps go to the presenter, which can open the
        // item link.
        if (coordinateRelatedItemAdapter == null && coordinateDetail != null && isAdded) {
            binding.relatedItemRecyclerView.apply {
                adapter = CoordinateRelatedItemAdapter(
                    requireContext(),
                    object : CoordinateRelatedItemAdapter.OnClickListener {
                        override fun onDataClick(data: Item, position: Int) {
                            presenter.onTapRelatedItem(data)
                        }
                    }
                ).also { coordinateRelatedItemAdapter = it }

                // Adds CoordinateRelatedItemDecoration to the related-item rows.
                addItemDecoration(CoordinateRelatedItemDecoration(requireContext()))
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

                isNestedScrollingEnabled = true
                setHasFixedSize(true)

                coordinateDetail?.items?.let { coordinateRelatedItemAdapter!!.append(it) }
            }
        }
    }

    private fun setupStaffProfile() {
        if (staffSnsAdapter == null && coordinateDetail != null && isAdded) {
            // Without a staff the whole profile block is skipped.
            val staff = coordinateDetail?.staff ?: return

            // sns
            if (staff.sns.isNotEmpty()) {
                // With an empty SNS list no adapter is created, so staffSnsAdapter stays null and
                // this block runs again on each updateViews, setting the listeners again.
                staffSnsAdapter = StaffStartStaffSnsAdapter(
                    requireContext(),
                    object : StaffStartStaffSnsAdapter.OnClickListener {
                        override fun onDataClick(data: StaffFull.Sns, position: Int) {
                            presenter.onTapTargetSnsIcon(data.url)
                        }
                    }
                ).apply snsAdapter@{
                    binding.staffProfileView.snsRecyclerView.apply {
                        adapter = this@snsAdapter
                        layoutManager =
                            FlexboxLayoutManager(requireContext()).apply { justifyContent = JustifyContent.FLEX_START }
                        isNestedScrollingEnabled = false
                        setHasFixedSize(true)
                    }

                    // SNS entries are appended after the RecyclerView is wired to this adapter.
                    append(staff.sns)
                }
            }

            // follow button
            binding.staffProfileView.staffFollowButton.setOnDebounceClickListener {
                presenter.onTapStaffFollowButton()
            }

            // staff Store
            binding.staffProfileView.showStaffStoreInfoArea.setOnClickListener {
                // The store id is read at tap time; nothing happens if the staff has no store or
                // store id.
                coordinateDetail?.staff?.store?.id?.let { presenter.onTapStaffStoreInfo(it) }
            }

            // Image
            val staffImageUri = coordinateDetail?.staff?.image
            if (staffImageUri != null) {
                MGReImageLoader.load(requireContext(), staffImageUri)
                    .circle()
                    .into(binding.staffProfileView.staffProfileImage)
            } else {
                binding.staffProfileView.staffProfileImage.setImageResource(R.drawable.ic_noimage_person)
            }

            // Same pattern as the header, applied to the profile block's group, so either area
            // opens the staff detail.
            binding.staffProfileView.staffProfileLayout.referencedIds.forEach {
                binding.root.findViewById<View>(it)?.setOnClickListener {
                    coordinateDetail?.staff?.run { presenter.onTapStaffInfo(this.name, this.id) }
                }
            }

            // follower
            staff.favoriteCount?.let {
                // The follower count is formatted into a string resource; the text is left
                // unchanged when the count is null.
                binding.staffProfileView.followerNumber.text = ResourceUtils.getString(
                    R.string.staff_start_coordinate_detail_staff_follower_number, it
                )
            }
        }
    }

    private fun setupCoordinateFollowState() {
        if (coordinateDetail != null && isAdded) {
            // Uses the debounced click listener from setOnDebounceClickListener; the presenter
            // decides the new favourite state.
            binding.staffCoordinateFavoriteButton.setOnDebounceClickListener {
                presenter.onTapStaffCoordinateFollowButton()
            }
        }
    }

    private fun startPvTracking() {
        // A new tracker is created each time setupViews runs, and stopPvTracking releases it.
        pvTracker = StaffStartPvTracker(requireContext()).also {
            it.startCoordinatesTracking(coordinateId)
        }
    }

    private fun stopPvTracking() {
        pvTracker?.stop()
        pvTracker = null
    }

    private fun subscribeEvents() {
        val staffFollowChangedDisposable = RxEventBus.toFlowable(StaffStartEvent.StaffFollowChanged::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Any one of the three conditions lets the event through, so this can run while
                // the fragment is detached; reflectStaffFollowState then returns early on its own
                // isAdded check. Only a change to this coordinate's staff is applied.
                if ((isAdded || isBinding() || _coordinatesDetail != null) && it.id == _coordinatesDetail?.staff?.id) {
                    val favorited = it.favorited
                    // Applied only when the shown state is known and differs, so an event that
                    // carries the state already displayed does nothing.
                    _coordinatesDetail?.staff?.favorited?.let { current ->
                        if (current != favorited) {
                            reflectStaffFollowState(favorited)
                        }
                    }
                }
            }
        val staffCoordinateFollowChangedDisposable =
            RxEventBus.toFlowable(StaffStartEvent.CoordinatesFollowChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only a change to this coordinate is applied.
                    if ((isAdded || isBinding() || _coordinatesDetail != null) && it.id == coordinateId) {
                        // Before loading, the held value is null and differs from any Boolean, so
                        // reflect is called, but it returns at once because no detail is held.
                        if (_coordinatesDetail?.favorited != it.favorited) {
                            reflectStaffCoordinateFollowState(it.favorited)
                        }
                    }
                }
        // Both subscriptions go into the CompositeDisposable, so onDestroy ends them together.
        disposable.addAll(staffFollowChangedDisposable, staffCoordinateFollowChangedDisposable)
    }

    companion object {
        private const val KEY_COORDINATE_ID = "key_coordinate_id"

        /**
         * The id travels in the arguments Bundle, which the framework keeps across fragment
         * recreation, and coordinateId reads it from there.
         */
        fun newInstance(coordinateId: Long): StaffStartCoordinateDetailFragment {
            return StaffStartCoordinateDetailFragment().apply {
                arguments = Bundle().also { it.putLong(KEY_COORDINATE_ID, coordinateId) }
            }
        }
    }
}
