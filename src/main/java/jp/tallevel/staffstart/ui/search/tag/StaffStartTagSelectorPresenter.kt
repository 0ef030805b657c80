/*
 * Edits a working copy of the coordinate search's tags and writes it back to StaffStartSearchState
 * only in onClickCompleted. Tags come from two sources: keyword suggestions fetched from
 * StaffStartApi on the io scheduler and delivered on the main thread, or the popular tags of the
 * search definition. Selecting a tag adds it to the chips and hides its popular tag. Removing or
 * clearing reveals it again. The selection survives recreation through onSaveState and
 * onRestoreState, and onViewCreated must run first so the popular tags exist before they are
 * hidden or shown.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.os.Bundle
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.CoordinatesTagViewModel
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * Tag picker of the coordinate search: tags are picked from the suggestions for the typed keyword
 * or from the popular tags of the search definition, and written to the condition on completion.
 */
class StaffStartTagSelectorPresenter(
    override val view: StaffStartTagSelectorContract.View,
    private val search: StaffStartSearchState = StaffStartSearchState.getInstance(),
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider
) : StaffStartTagSelectorContract.Presenter {

    override var loading: Boolean = false
    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * A separate mutable copy, so taps do not change the search condition until completion.
     */
    private val selectedTags = search.currentCoordinatesCondition.tags.orEmpty().toMutableList()

    /** Only the latest keyword's suggestions are shown, so a new keyword drops the request before. */
    private var suggestRequest: Disposable? = null

    override fun onViewCreated() {
        view.setupViews()
        view.showSuggestLayout(false)
        view.showNoSuggestMessage(false)
        showPopularTags()
        // toList hands the view a snapshot rather than the live list.
        view.showSelectingTags(selectedTags.toList())
    }

    override fun onStart() {
        search.updateIfNeeded()
    }

    override fun onKeywordChanged(keyword: String) {
        // The earlier request is dropped even for a blank keyword, so a late response cannot
        // refill suggestions that were just cleared.
        suggestRequest?.dispose()
        if (keyword.isBlank()) {
            view.showSuggestTags(emptyList())
            view.showSuggestLayout(false)
            view.showNoSuggestMessage(false)
            return
        }
        suggestRequest = service.getTags(keyword)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe({ response ->
                val tags = response.content?.tags.orEmpty().filterNot { it in selectedTags }
                view.showSuggestLayout(true)
                view.showSuggestTags(tags)
                view.showNoSuggestMessage(tags.isEmpty())
            }, { MGReLogger.w(it) })
    }

    override fun onTapSuggestTag(tag: Tag) {
        select(tag)
        view.resetInput()
        view.scrollToTop()
    }

    override fun onPopularTagSelected(tag: Tag) {
        select(tag)
    }

    override fun onRemoveTag(tag: Tag) {
        selectedTags.remove(tag)
        view.showSelectingTags(selectedTags.toList())
        view.showPopularTag(tag)
    }

    override fun onClickClear() {
        // The popular tags are revealed before clearing, because after clear() the list no longer
        // holds the tags to reveal.
        selectedTags.forEach { view.showPopularTag(it) }
        selectedTags.clear()
        view.showSelectingTags(emptyList())
        view.resetSelectedPopularTags()
        view.resetInput()
    }

    override fun onClickCompleted() {
        // Only the tags field of the condition is replaced, using a snapshot, even when nothing
        // changed.
        search.currentCoordinatesCondition = search.currentCoordinatesCondition.copy(tags = selectedTags.toList())
        view.doFinish()
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
        // Without saved tags the selection stays as it was taken from the search condition.
        val tags = savedInstanceState.getParcelableArrayList<Tag>(KEY_SELECTED_TAGS) ?: return
        // The order matters: first reveal the tags hidden for the old selection, then swap the
        // lists, then hide the popular tags of the restored selection.
        selectedTags.forEach { view.showPopularTag(it) }
        selectedTags.clear()
        selectedTags.addAll(tags)
        selectedTags.forEach { view.hidePopularTag(it) }
        view.showSelectingTags(selectedTags.toList())
    }

    override fun onSaveState(outState: Bundle) {
        // putParcelableArrayList takes an ArrayList, so the selection is copied into one.
        outState.putParcelableArrayList(KEY_SELECTED_TAGS, ArrayList(selectedTags))
    }

    private fun select(tag: Tag) {
        // A repeated tag is not added twice, but the chips are still refreshed and its popular tag
        // hidden.
        if (tag !in selectedTags) selectedTags.add(tag)
        view.showSelectingTags(selectedTags.toList())
        view.hidePopularTag(tag)
    }

    private fun showPopularTags() {
        // Any null along the chain yields no popular tags. Each tag is marked with whether it is
        // already selected.
        val popular = search.searchDef?.coordinate?.topTag?.list.orEmpty()
        view.showPopularTags(popular.map { CoordinatesTagViewModel(it, it in selectedTags) })
    }

    companion object {
        private const val KEY_SELECTED_TAGS = "key_selected_tags"
    }
}
