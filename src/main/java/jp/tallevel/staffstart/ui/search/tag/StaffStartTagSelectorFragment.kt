/*
 * A tag picker screen that shows three lists (suggestions for the typed keyword, tags already
 * chosen and popular tags), a keyword field and a finish button, and passes every tap and text
 * change to the presenter. The presenter decides what to show and calls back through the View
 * methods to fill lists, toggle titles and messages, clear the field, scroll or close the
 * activity. Saved state goes to and comes back from the presenter through the Bundle. The three
 * adapters are lateinit, so the View callbacks that touch them rely on setupViews having created
 * them.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartTagSelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.CoordinatesTagViewModel
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartTagSelectorFragment
  :
    FragmentBase<StaffStartTagSelectorContract.View,
        StaffStartTagSelectorContract.Presenter,
        FragmentStaffstartTagSelectorBinding>(),
    StaffStartTagSelectorContract.View, StaffStartSearchConditionsInterface {

  // Built on first access; the header title comes from the activity only when it implements
  // StaffStartActivityInterface, otherwise it falls back to an empty string.
  private val screenView: ScreenView by lazy {
    val query = ResourceUtils.getString(
        R.string.ea_staffstart_coordinate_search_query
    )
    val title = (activity as? StaffStartActivityInterface)?.headerTitle.orEmpty()
    ScreenView(query, title)
  }

  private lateinit var suggestingAdapter: StaffStartTagSelectorAdapter
  private lateinit var selectedAdapter: StaffStartTagSelectorAdapter
  private lateinit var popularAdapter: StaffStartPopularTagSelectorAdapter

  override val viewResourceId: Int get() = R.layout.fragment_staffstart_tag_selector

  override fun createPresenter() = StaffStartTagSelectorPresenter(this)

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    // Reading screenView here runs the lazy block, which needs the activity; a fragment is already
    // attached by onCreate.
    screenView?.let { setScreen(it) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    super.onViewCreated(view, savedInstanceState)
    presenter.onViewCreated()
    // Restoring after onViewCreated lets the saved state override whatever the presenter set up
    // for a fresh view.
    savedInstanceState?.let { presenter.onRestoreState(it) }
  }

  override fun onStart() {

    super.onStart()
    presenter.onStart()
  }

  override fun onSaveInstanceState(outState: Bundle) {

    super.onSaveInstanceState(outState)
    presenter.onSaveState(outState)
  }

  override fun setupViews() {

    // A restored view keeps its earlier listeners and adapters, so this setup is skipped.
    if (isViewRestored) {
      return
    }

    // Tapping an empty area of the container dismisses the keyboard.
    binding.container.setOnClickListener { hideKeyboard(it) }

    // 検索キーワードに対する候補タグ
    suggestingAdapter = StaffStartTagSelectorAdapter(requireContext(),
        selected = false,
        onClickListener = object : StaffStartTagSelectorAdapter.OnClickListener {
          override fun onDataClick(data: Tag, position: Int) {
            // Taps on suggestion rows go to the presenter as the tapped Tag.
            presenter.onTapSuggestTag(data)
          }
        })
    binding.suggestingRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.suggestingRecyclerView.setHasFixedSize(false)
    binding.suggestingRecyclerView.adapter = suggestingAdapter

    // 選択済みタグ
    selectedAdapter = StaffStartTagSelectorAdapter(requireContext(),
        selected = true,
        onClickListener = object : StaffStartTagSelectorAdapter.OnClickListener {
          override fun onDataClick(data: Tag, position: Int) {
            // Tapping a row in the selected list asks the presenter to remove that tag.
            presenter.onRemoveTag(data)
          }
        })
    binding.selectedRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.selectedRecyclerView.setHasFixedSize(false)
    binding.selectedRecyclerView.adapter = selectedAdapter

    // 人気タグ
    popularAdapter = StaffStartPopularTagSelectorAdapter(requireContext(),
        onClickListener = object : StaffStartPopularTagSelectorAdapter.OnClickListener {
          override fun onDataClick(data: CoordinatesTagViewModel, position: Int) {
            // Popular rows wrap a Tag, and only the inner tag is passed on.
            presenter.onPopularTagSelected(data.tag)
          }
        })
    binding.popularRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.popularRecyclerView.setHasFixedSize(false)
    binding.popularRecyclerView.adapter = popularAdapter

    // タグ検索入力
    binding.edittextTag.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // Runs after every edit, including the setText calls in setKeyword and resetInput, so the
        // presenter also hears those changes. A null Editable is ignored.
        s?.toString()?.let { presenter.onKeywordChanged(it) }
      }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    // 完了
    binding.button.setOnDebounceClickListener { presenter.onClickCompleted() }
  }

  override fun setKeyword(text: String) {

    // The field shows the given text; the keyboard is hidden when that text is empty.
    binding.edittextTag.setText(text)
    if (text.isEmpty()) {
      hideKeyboard(binding.edittextTag)
    }
  }
  override fun showSuggestLayout(show: Boolean) {

    binding.suggestingTagTitle.visibility = if (show) View.VISIBLE else View.GONE
  }

  override fun showSuggestTags(tags: List<Tag>) {

    suggestingAdapter.set(tags)
  }

  override fun showNoSuggestMessage(show: Boolean) {
    binding.keywordEmptyLayout.visibility = if (show) View.VISIBLE else View.GONE
  }
  override fun showSelectingTags(tags: List<Tag>) {

    selectedAdapter.set(tags)
    // The heading follows the list, so removing the last selected tag also hides its title.
    binding.selectedTagTitle.visibility = if (tags.isNotEmpty()) View.VISIBLE else View.GONE
  }

  override fun showPopularTags(tags: List<CoordinatesTagViewModel>) {

    binding.popularTagTitle.visibility = if (tags.isNotEmpty()) View.VISIBLE else View.GONE
    binding.popularRecyclerView.visibility = if (tags.isNotEmpty()) View.VISIBLE else View.GONE

    // With an empty list the adapter is not reset, so its old items stay but the hidden list does
    // not show them.
    tags.takeIf { it.isNotEmpty() }?.let {
      popularAdapter.reset()
      popularAdapter.append(tags)
    }
  }

  override fun resetSelectedPopularTags() {
    popularAdapter.resetSelectedAll()
  }

  // Computed from the adapter's current selection each time it is read, not stored in the
  // fragment.
  override val selectedPopularTags: List<Tag>
    get() = popularAdapter.getSelectedList().map { it.tag }

  override fun selectPopularTag(tag: Tag) {
  }

  override fun unselectPopularTag(tag: Tag) {
  }

  override fun showPopularTag(tag: Tag) {
    // Visibility of a single popular tag is handled inside the adapter.
    popularAdapter.show(tag)
  }

  override fun hidePopularTag(tag: Tag) {
    popularAdapter.hide(tag)
  }

  override fun resetInput() {

    binding.edittextTag.setText("")
    // The keyboard is hidden through the root view rather than the text field.
    hideKeyboard(binding.root)
  }

  override fun scrollToTop() {
    binding.scrollView.smoothScrollTo(0, 0)
  }

  override fun doFinish() {
    // If the fragment is no longer attached, activity is null and nothing happens.
    activity?.finish()
  }

  override fun onClickClear() {
    // The clear action from the search-conditions interface goes straight to the presenter.
    presenter.onClickClear()
  }

  companion object {

    fun newInstance(): StaffStartTagSelectorFragment {

      return StaffStartTagSelectorFragment().apply {
        // An empty Bundle is set as the arguments, since the fragment needs no arguments.
        arguments = Bundle()
      }
    }
  }

}
