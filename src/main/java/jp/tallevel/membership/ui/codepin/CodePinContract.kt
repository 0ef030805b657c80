/*
 * Pairs a view and a presenter for the code/PIN screen: the presenter fills the view's codePin,
 * calls setupViews, and routes copy clicks back to copyCodePin.
 */
package jp.tallevel.membership.ui.codepin

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.membership.domain.model.CodePinViewModel

object CodePinContract {
    interface View : ViewInterface<View, Presenter> {
        var codePin: CodePinViewModel

        fun setupViews()

        fun copyCodePin()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onViewCreated()

        fun onClickCopy()
    }
}
