/*
 * Declares the two sides of the tag selector screen. The presenter receives lifecycle calls,
 * keyword input, taps on suggested, popular and selected tags, and the clear and complete actions,
 * and it also gets API results. The view renders suggestions, popular tags and the current
 * selection, and can finish the screen.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.os.Bundle
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.CoordinatesTagViewModel

object StaffStartTagSelectorContract {

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {

        fun onViewCreated()
        fun onStart()
        fun onTapSuggestTag(tag: Tag)

        fun onKeywordChanged(keyword: String)

        fun onPopularTagSelected(tag: Tag)

        fun onRemoveTag(tag: Tag)

        fun onClickClear()

        fun onClickCompleted()

        /**
         * Together with onSaveState, this carries the presenter's state through a Bundle across
         * recreation.
         */
        fun onRestoreState(savedInstanceState: Bundle)

        fun onSaveState(outState: Bundle)
    }

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {

        fun setupViews()

        fun setKeyword(keyword: String)

        fun showSuggestTags(tags: List<Tag>)

        fun showNoSuggestMessage(show: Boolean)

        fun resetInput()

        fun showSuggestLayout(show: Boolean)

        fun scrollToTop()

        fun showPopularTags(tags: List<CoordinatesTagViewModel>)

        /**
         * Each of these affects one popular tag, mirroring the show and hide actions of the
         * popular tag adapter.
         */
        fun showPopularTag(tag: Tag)
        fun hidePopularTag(tag: Tag)
        fun showSelectingTags(list: List<Tag>)

        /**
         * The popular tags the user has currently picked, as the view tracks them.
         */
        val selectedPopularTags: List<Tag>

        fun resetSelectedPopularTags()
        fun selectPopularTag(tag: Tag)
        fun unselectPopularTag(tag: Tag)

        fun doFinish()
    }
}
