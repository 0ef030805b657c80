/*
 * Defines the presenter/view contract for the profile screen. The Presenter takes user actions,
 * lifecycle events and single API results, and the View shows progress, profile data, the birth
 * date and the date picker, and handles navigation and closing. Both sides are linked through
 * PresenterInterface and ViewInterface, each typed with the pair.
 */
package jp.tallevel.app.profile

import java.util.Date

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.dialog.DatePickerDialogFragment
import jp.tallevel.datamodel.Profile

object CustomProfileContract {

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun onClickBirthDate(date: Date?)
        fun onClickBirthDateClear()
        fun onClickNicknameClear()
        fun onClickPrefecture()
        fun onClickRegister(parameters: ProfileApi.UpdateParameters)
        fun onClickCancel()
        /**
         * isLoaded is passed in by the caller on each start.
         */
        fun onStart(isLoaded: Boolean)
        fun onViewCreated()
        /**
         * Receives the picked date as separate year, month and day ints, not as a Date.
         */
        fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int)
    }

    /**
     * API errors go to the View through ApiErrorReceiver, and as a DatePickerListener it receives
     * the picker's callbacks itself.
     */
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter>, DatePickerDialogFragment.DatePickerListener {
        /**
         * UI の初期化処理に呼ばれる
         */
        fun setupViews()
        fun showProgress(show: Boolean)
        fun setProfile(profile: Profile)
        fun setBirthDate(date: Date?)
        fun clearNickname()
        /**
         * The two bounds are Longs, passed alongside the initial year, month and day.
         */
        fun showDatePicker(year: Int, month: Int, day: Int, min: Long, max: Long)
        fun moveToPrefectureList()
        fun onRegistered(profile: Profile)
        fun close()
        fun reloadAccount()
    }
}
