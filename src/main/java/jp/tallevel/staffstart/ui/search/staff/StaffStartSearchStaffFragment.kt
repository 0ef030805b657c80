/*
 * Shows the staff search conditions (brand, height, gender) and opens a selector screen for each
 * one. The presenter fills staffSearchDef, and its setter shows or hides each row and sets the row
 * titles. The queryParam setter refreshes the row contents, and onResume reloads queryParam from
 * the shared search state. The search button saves that state, flags a staff update and finishes
 * the activity; clear resets the query both here and in the shared state.
 */
package jp.tallevel.staffstart.ui.search.staff

import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartSearchStaffBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.StaffSearchParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.domain.model.brandString
import jp.tallevel.staffstart.domain.model.genderString
import jp.tallevel.staffstart.domain.model.heightString
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchState
import jp.tallevel.staffstart.ui.search.height.StaffStartHeightSelectorActivity
import jp.tallevel.staffstart.ui.search.height.StaffStartHeightSelectorContract
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorActivity
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorContract
import jp.tallevel.staffstart.ui.search.staff.StaffStartSearchStaffContract.Presenter
import jp.tallevel.staffstart.ui.search.staff.StaffStartSearchStaffContract.View
import jp.tallevel.util.setOnDebounceClickListener

/**
 * スタッフ検索画面フラグメント
 *
 */
class StaffStartSearchStaffFragment()
    : FragmentBase<View, Presenter, FragmentStaffstartSearchStaffBinding>(), View, StaffStartSearchConditionsInterface
{
    companion object
    {
        fun newInstance() = StaffStartSearchStaffFragment()
    }

    // The setter renders the definition at once through setupFields; assigning null leaves the
    // rows as they were.
    override var staffSearchDef: StaffSearchParam? = null
        set(value) {
            field = value
            setupFields(value)
        }

    // The initial value is set without running the setter, so update first runs on the first
    // assignment, at the latest in onResume; every later assignment, even of an equal value,
    // rewrites the three content texts.
    override var queryParam = StaffStartStaffQueryParam()
        set(value) {
            field = value
            update()
        }

    override val viewResourceId = R.layout.fragment_staffstart_search_staff

    init
    {
        // Registers the analytics screen name at construction, before any view exists.
        val view = ScreenView(ResourceUtils.getString(R.string.ea_staffstart_staff_search))
        setScreen(view)
    }

    var resourceUtils = ResourceUtils


    @Suppress("MemberVisibilityCanBePrivate")
    private val disposable = CompositeDisposable()

    // Restores the saved staff state into the shared search object as soon as the presenter is
    // built.
    override fun createPresenter() = StaffStartSearchStaffPresenter(this).apply {
            search.restoreStaffState()
        }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart()
    {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume()
    {
        super.onResume()
        // Re-read on every resume because this screen takes its conditions from the shared search
        // state, not from activity results; the assignment also refreshes the displayed contents.
        queryParam = StaffStartSearchState.instance.currentStaffCondition
    }

    override fun onDestroy()
    {
        disposable.clear()
        super.onDestroy()
    }

    // ------------------------------------------------------------------------
    // region View
    // ------------------------------------------------------------------------

    override fun setupViews()
    {
        // When the base reports a restored view, the listeners are not set again.
        if (isViewRestored)
        {
            return
        }

        binding.container.setOnClickListener {
            hideKeyboard(it)
        }

        binding.layoutBrand.setOnDebounceClickListener {
            // The selector title puts the definition's brand title into the subitem format. It
            // falls back to the fixed brand title when the definition or its brand entry is
            // missing; the height and gender rows below follow the same rule.
            val title = staffSearchDef?.brands?.title
                ?.let {
                    resourceUtils.getString(R.string.staffstart_search_subitem_title, it)
                }
                ?: resourceUtils.getString(R.string.staffstart_search_brand_title)

            startActivity(StaffStartItemSelectorActivity.createIntent(
                type = StaffStartItemSelectorContract.Type.StaffBrand,
                title = title))
        }

        binding.layoutHeight.setOnDebounceClickListener {
            val title = staffSearchDef?.height?.title
                ?.let {
                    resourceUtils.getString(R.string.staffstart_search_subitem_title, it)
                }
                ?: resourceUtils.getString(R.string.staffstart_search_height_title)

            startActivity(StaffStartHeightSelectorActivity.createIntent(
                type = StaffStartHeightSelectorContract.Type.Staff,
                title = title))
        }

        binding.layoutGender.setOnDebounceClickListener {
            val title = staffSearchDef?.gender?.title
                ?.let {
                    resourceUtils.getString(R.string.staffstart_search_subitem_title, it)
                }
                ?: resourceUtils.getString(R.string.staffstart_search_gender_title)

            startActivity(StaffStartItemSelectorActivity.createIntent(
                type = StaffStartItemSelectorContract.Type.StaffGender,
                title = title))
        }

        // Saves the shared staff state, then sets shouldUpdateStaff on it, then closes the host
        // activity; no request is sent from this screen.
        binding.button.setOnDebounceClickListener {
            finalizeParam()
            presenter.search.shouldUpdateStaff = true

            this.activity?.finish()
        }
    }

    override fun showProgress(show: Boolean)
    {
        // Any value other than true hides the progress view.
        binding.progress.visibility = when (show) { true -> android.view.View.VISIBLE; else -> android.view.View.GONE }
    }

    // endregion

    /**
     * 「クリア」ボタンの選択
     */
    override fun onClickClear()
    {
        // The empty query is assigned first, which refreshes the displayed contents. The same
        // instance is then written to the shared state, so the next onResume does not bring back
        // the old condition.
        queryParam = StaffStartStaffQueryParam()
        presenter.search.currentStaffCondition = queryParam
    }

    // ------------------------------------------------------------------------
    // region Private
    // ------------------------------------------------------------------------

    private fun setupFields(param: StaffSearchParam?)
    {
        // Rows keep their layout visibility until a definition arrives, for example while the
        // presenter's request is pending.
        if (param == null)
        {
            return
        }

        // A row whose entry is absent from the definition is hidden, and its title is set from a
        // null value.
        binding.layoutBrand.visibility = when (param.brands) { null -> GONE; else -> VISIBLE }
        binding.brandTitle.text = param.brands?.title

        binding.layoutHeight.visibility = when (param.height) { null -> GONE; else -> VISIBLE }
        binding.heightTitle.text = param.height?.title

        binding.layoutGender.visibility = when (param.gender) { null -> GONE; else -> VISIBLE }
        binding.genderTitle.text = param.gender?.title
    }

    private fun update()
    {
        // The three strings come from queryParam through extension properties of the domain model.
        binding.brandContent.text = queryParam.brandString
        binding.heightContent.text = queryParam.heightString
        binding.genderContent.text = queryParam.genderString
    }

    private fun finalizeParam()
    {
        presenter.search.saveStaffState()
    }

    // endregion
}
