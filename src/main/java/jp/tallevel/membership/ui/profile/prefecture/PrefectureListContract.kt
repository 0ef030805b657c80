/*
 * Pairs the picker's view and presenter. The presenter asks the view to set itself up once it
 * exists, and turns a row tap into view.finish with the chosen prefecture or null.
 */
package jp.tallevel.membership.ui.profile.prefecture

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.Prefecture

object PrefectureListContract {
    interface View : ViewInterface<View, Presenter> {
        fun setupViews()
        fun finish(prefecture: Prefecture?)
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onViewCreated()
        fun onDataClick(prefecture: Prefecture?)
    }
}
