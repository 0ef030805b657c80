/*
 * Defines the popup's presenter–view contract: the presenter receives start, detail and close
 * events, and the view sets itself up, moves to details or closes.
 */
package jp.tallevel.app.ui.dialog

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

object PopupDialogContract {

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onStart()
        fun onClickDetail()
        fun onClickClose()
    }

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()
        fun moveToDetail()
        fun close()
    }
}
