/*
 * Drives a coordinates search form made of keyword and product-code text fields, rows that open
 * selector screens for brand, height, gender, category and tag, a search button and a list of past
 * searches. The working condition is held in queryParam and copied into
 * presenter.search.currentCoordinatesCondition after each change. Assigning queryParam refreshes
 * the row summaries, and assigning coordinatesSearchDef decides which rows show and what they are
 * titled. onResume reloads queryParam from the presenter, so choices made on a selector screen
 * appear on return. Searching or tapping a history entry saves the condition, sets
 * shouldUpdateCoordinates and finishes the host activity.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.disposables.CompositeDisposable

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartSearchCoordinatesBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.getBrandString
import jp.tallevel.staffstart.domain.model.getCategoryString
import jp.tallevel.staffstart.domain.model.getGenderString
import jp.tallevel.staffstart.domain.model.getHeightString
import jp.tallevel.staffstart.domain.model.getTagString
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.staffstart.ui.search.category.StaffStartParentCategorySelectorActivity
import jp.tallevel.staffstart.ui.search.height.StaffStartHeightSelectorActivity
import jp.tallevel.staffstart.ui.search.height.StaffStartHeightSelectorContract
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorActivity
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorContract
import jp.tallevel.staffstart.ui.search.tag.StaffStartTagSelectorActivity
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartSearchCoordinatesFragment :
    FragmentBase<
        StaffStartSearchCoordinatesContract.View,
        StaffStartSearchCoordinatesContract.Presenter,
        FragmentStaffstartSearchCoordinatesBinding
        >(),
    StaffStartSearchCoordinatesContract.View,
    StaffStartSearchConditionsInterface,
    StaffStartSearchCoordinatesHistoryListAdapter.OnClickListener {

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_staffstart_coordinate_search)))
    }

    // Assigned only in setupViews, after the isViewRestored early return, so showSearchHistory
    // needs that assignment to have run first.
    private lateinit var adapter: StaffStartSearchCoordinatesHistoryListAdapter

    override val viewResourceId: Int = R.layout.fragment_staffstart_search_coordinates

    // Defaults to the shared ResourceUtils object and is a var so tests can put in another
    // instance for the title and hint strings.
    @VisibleForTesting
    var resourceUtils: ResourceUtils = ResourceUtils

    private val disposable = CompositeDisposable()

    // 入力中のキーワードを検索条件に反映する
    private val keywordWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            /**
             * Empty or null text becomes null rather than an empty string, so erasing the field
             * removes the keyword from the condition. For example, typing "a" and then deleting it
             * leaves keyword null. Assigning queryParam also runs update() through its setter.
             */
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                queryParam = queryParam.copy(keyword = if (text.isNullOrEmpty()) null else text)
                presenter.search.currentCoordinatesCondition = queryParam
            }
        }
    }

    // 入力中の商品コードを検索条件に反映する
    private val productCodeWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            /**
             * Same mapping as the keyword watcher, applied to productCode: empty text is stored as
             * null.
             */
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                queryParam = queryParam.copy(productCode = if (text.isNullOrEmpty()) null else text)
                presenter.search.currentCoordinatesCondition = queryParam
            }
        }
    }

    // The saved coordinates state is restored while the presenter is built, so any later read of
    // currentCoordinatesCondition sees the restored values.
    override fun createPresenter(): StaffStartSearchCoordinatesContract.Presenter =
        StaffStartSearchCoordinatesPresenter(this).apply { search.restoreCoordinateState() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Only the row summaries are refreshed here, through the queryParam setter. The keyword
        // and product-code fields are left as they are.
        queryParam = presenter.search.currentCoordinatesCondition
    }

    override fun onDestroy() {
        // Pending subscriptions are cleared before the base class tears down.
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // When the view is restored, setup is skipped. Without this guard a second pass would add
        // each TextWatcher again and overwrite the typed text.
        if (isViewRestored) return

        binding.container.setOnClickListener { hideKeyboard(it) }

        // キーワード
        binding.edittextKeyword.let {
            // The text is set before the watcher is attached, so filling the field from the saved
            // condition does not fire the watcher.
            it.setText(presenter.search.currentCoordinatesCondition.keyword ?: "")
            it.addTextChangedListener(keywordWatcher)
        }

        // ブランド
        binding.layoutBrand.setOnDebounceClickListener {
            // When the search definition has a brand title, it is formatted into the sub-item
            // title string. Otherwise the fixed brand title is used. The height, gender and
            // category rows below follow the same rule.
            val title = coordinatesSearchDef?.brands?.title
                ?.let { resourceUtils.getString(R.string.staffstart_search_subitem_title, it) }
                ?: resourceUtils.getString(R.string.staffstart_search_brand_title)
            startActivity(
                StaffStartItemSelectorActivity.createIntent(title = title, type = StaffStartItemSelectorContract.Type.CoordinatesBrand)
            )
        }

        // 身長
        binding.layoutHeight.setOnDebounceClickListener {
            val title = coordinatesSearchDef?.height?.title
                ?.let { resourceUtils.getString(R.string.staffstart_search_subitem_title, it) }
                ?: resourceUtils.getString(R.string.staffstart_search_height_title)
            startActivity(
                StaffStartHeightSelectorActivity.createIntent(title = title, type = StaffStartHeightSelectorContract.Type.Coordinates)
            )
        }

        // 性別
        binding.layoutGender.setOnDebounceClickListener {
            val title = coordinatesSearchDef?.gender?.title
                ?.let { resourceUtils.getString(R.string.staffstart_search_subitem_title, it) }
                ?: resourceUtils.getString(R.string.staffstart_search_gender_title)
            startActivity(
                StaffStartItemSelectorActivity.createIntent(title = title, type = StaffStartItemSelectorContract.Type.CoordinatesGender)
            )
        }

        // カテゴリー
        binding.layoutCategory.setOnDebounceClickListener {
            val title = coordinatesSearchDef?.categories?.title
                ?.let { resourceUtils.getString(R.string.staffstart_search_subitem_title, it) }
                ?: resourceUtils.getString(R.string.staffstart_search_category_title)
            startActivity(StaffStartParentCategorySelectorActivity.createIntent(title = title))
        }

        // タグ
        binding.layoutTag.setOnDebounceClickListener {
            // The tag row always uses the fixed title and never reads a title from the search
            // definition.
            val title = resourceUtils.getString(R.string.staffstart_search_tag_title)
            startActivity(StaffStartTagSelectorActivity.createIntent(title = title))
        }

        // 商品コード
        binding.edittextProductCode.let {
            it.setText(presenter.search.currentCoordinatesCondition.productCode ?: "")
            it.addTextChangedListener(productCodeWatcher)
        }

        // ボタンタップ
        binding.button.setOnDebounceClickListener {
            // finalizeParam runs before the update flag is set and the activity finishes, so the
            // saved condition and the history include the latest typed text.
            showProgress(true)
            finalizeParam()
            presenter.search.shouldUpdateCoordinates = true
            activity?.finish()
        }

        // 履歴アダプタセット
        adapter = StaffStartSearchCoordinatesHistoryListAdapter(requireContext(), this)
        binding.searchHistoryList.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            it.setHasFixedSize(false)
        }
        // Stored history is loaded once per view setup, straight from presenter.search.
        adapter.append(presenter.search.getCoordinatesQueryHistory())
    }

    override fun showSearchHistory(list: List<StaffStartCoordinatesQueryParam>) {
        // Relies on adapter having been created in setupViews.
        adapter.append(list)
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    // Resets everything to a default StaffStartCoordinatesQueryParam. The setText calls with ""
    // then fire the watchers, which store null again, so the condition stays empty.
    override fun onClickClear() {
        queryParam = StaffStartCoordinatesQueryParam()
        presenter.search.currentCoordinatesCondition = queryParam
        binding.edittextKeyword.setText(queryParam.keyword ?: "")
        binding.edittextProductCode.setText(queryParam.productCode ?: "")
    }

    // The tapped entry becomes the current condition as it stands. It bypasses queryParam and
    // finalizeParam, so text in the fields is ignored, and the entry is appended to the history
    // again.
    override fun onDataClick(data: StaffStartCoordinatesQueryParam, position: Int) {
        presenter.search.appendCoordinatesQuery(data)
        presenter.search.currentCoordinatesCondition = data
        presenter.search.saveCoordinateState()
        presenter.search.shouldUpdateCoordinates = true
        activity?.finish()
    }

    // A null definition leaves all rows as they are. Otherwise each row is shown only when the
    // definition has that section. A missing keyword or product-code title gives a hint formatted
    // with an empty string.
    private fun setupFields(param: CoordinatesSearchParam?) {
        if (param == null) return

        // キーワード
        binding.layoutKeyword.visibility = if (param.keyword != null) View.VISIBLE else View.GONE
        binding.edittextKeyword.hint =
            resourceUtils.getString(R.string.staffstart_search_hint_holder, param.keyword?.title ?: "")

        // ブランド
        binding.layoutBrand.visibility = if (param.brands != null) View.VISIBLE else View.GONE
        binding.brandTitle.text = param.brands?.title

        // 身長
        binding.layoutHeight.visibility = if (param.height != null) View.VISIBLE else View.GONE
        binding.heightTitle.text = param.height?.title

        // 性別
        binding.layoutGender.visibility = if (param.gender != null) View.VISIBLE else View.GONE
        binding.genderTitle.text = param.gender?.title

        // カテゴリー
        binding.layoutCategory.visibility = if (param.categories != null) View.VISIBLE else View.GONE
        binding.categoryTitle.text = param.categories?.title

        // タグ
        binding.layoutTag.visibility = if (param.topTag != null) View.VISIBLE else View.GONE
        binding.tagTitle.text = param.topTag?.title

        // 商品コード
        binding.layoutProductCode.visibility = if (param.productCode != null) View.VISIBLE else View.GONE
        binding.productCodeTitle.text = param.productCode?.title
        binding.edittextProductCode.hint =
            resourceUtils.getString(R.string.staffstart_search_hint_holder, param.productCode?.title ?: "")
    }

    // A Kotlin property initializer writes the backing field directly, so update() does not run
    // for this default value. It runs on every later assignment.
    override var queryParam: StaffStartCoordinatesQueryParam = StaffStartCoordinatesQueryParam()
        set(value) {
            field = value
            update()
        }

    // Setting this property restyles the rows through setupFields. Assigning null keeps the
    // current visibility and titles.
    override var coordinatesSearchDef: CoordinatesSearchParam? = null
        set(value) {
            field = value
            setupFields(value)
        }

    // Writes only the five selector summaries. Keyword and product code live in their EditTexts
    // and are never written back from here.
    private fun update() {
        binding.brandContent.text = queryParam.getBrandString()
        binding.heightContent.text = queryParam.getHeightString()
        binding.genderContent.text = queryParam.getGenderString()
        binding.categoryContent.text = queryParam.getCategoryString()
        binding.tagContent.text = queryParam.getTagString()
    }

    // The fields are read directly instead of trusting the watchers, and empty text becomes null,
    // so the saved condition matches what is on screen.
    private fun finalizeParam() {
        val keyword = binding.edittextKeyword.text.toString()
        val productCode = binding.edittextProductCode.text.toString()
        queryParam = queryParam.copy(
            keyword = if (keyword.isEmpty()) null else keyword,
            productCode = if (productCode.isEmpty()) null else productCode
        )
        presenter.search.currentCoordinatesCondition = queryParam
        presenter.search.saveCoordinateState()
        // The history copy drops the height range while the saved current condition keeps it. For
        // example, minHeight 150 and maxHeight 170 are stored as null and null in the history
        // entry.
        presenter.search.appendCoordinatesQuery(queryParam.copy(minHeight = null, maxHeight = null))
    }

    companion object {
        /**
         * Takes no arguments, because the form reads its starting state from presenter.search.
         */
        fun newInstance() = StaffStartSearchCoordinatesFragment()
    }
}
