/*
 * Pairs the view and presenter roles of the profile screen. The view renders the profile,
 * progress, the date picker and the birth date, and it forwards picker results. The presenter
 * receives lifecycle and click events and talks to the API. ProfileFragment implements View and
 * ProfilePresenter implements Presenter, and each calls into the other.
 */
package jp.tallevel.membership.ui.profile

import java.util.Date
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.dialog.DatePickerDialogFragment

object ProfileContract {
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver, DatePickerDialogFragment.DatePickerListener {
        fun setupViews()
        fun showProgress(show: Boolean)
        fun setProfile(profile: jp.tallevel.datamodel.Profile)
        fun reloadAccount()
        fun moveToPrefectureList()
        fun showDatePicker(year: Int, month: Int, day: Int, min: Long, max: Long)
        fun setBirthDate(date: Date?)
        fun onRegistered(profile: jp.tallevel.datamodel.Profile)
        fun close()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        /**
         * isLoaded tells the presenter whether the view already holds a profile, so it can redraw
         * instead of fetching again.
         */
        fun onStart(isLoaded: Boolean)
        fun onClickPrefecture()
        fun onClickBirthDate(date: Date?)
        fun onClickBirthDateClear()
        fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int)

        fun onClickCancel()

        fun onClickRegister(parameters: ProfileApi.UpdateParameters)
    }
}
