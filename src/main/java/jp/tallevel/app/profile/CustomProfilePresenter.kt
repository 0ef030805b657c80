/*
 * Handles the profile screen's logic for CustomProfileContract.View: simple clicks are passed
 * straight back to view methods, birth-date clicks become date-picker bounds, and load and
 * register go through ProfileApi. Requests subscribe on the io scheduler and deliver to
 * LoadObserver or RegisterObserver on the main thread, and those observers decide what the view
 * sees next. Both load and register return early while loading is true, after showing nothing.
 */
package jp.tallevel.app.profile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver

class CustomProfilePresenter(
    override val view: CustomProfileContract.View,
) : CustomProfileContract.Presenter {
    private val service = ApiServiceFactory.createServiceFor(ProfileApi::class.java)

    override var loading: Boolean = false

    /**
     * The view doubles as the receiver for API errors.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart(isLoaded: Boolean) {
        if (isLoaded) {
            view.reloadAccount()
        } else {
            load()
        }
    }

    override fun onClickNicknameClear() {
        view.clearNickname()
    }

    override fun onClickPrefecture() {
        view.moveToPrefectureList()
    }

    override fun onClickBirthDate(date: Date?) {
        val calendar = Calendar.getInstance()

        // With no stored date, the picker opens on January 1 twenty years back: if the current
        // year is Y, it shows Y-20, month 0, day 1.
        if (date == null) {
            calendar.set(calendar.get(Calendar.YEAR) - 20, Calendar.JANUARY, 1)
        } else {
            calendar.time = date
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val maxDate = Date().time
        // Minimum 0 epoch milliseconds and maximum the current time, so a future birth date cannot
        // be chosen.
        view.showDatePicker(year, month, dayOfMonth, 0, maxDate)
    }

    override fun onClickBirthDateClear() {
        view.setBirthDate(null)
    }

    override fun onDatePickerDialogPositiveClicked(
        year: Int,
        month: Int,
        dayOfMonth: Int,
    ) {
        val calendar = Calendar.getInstance()
        // clear resets the time fields so the stored date falls at local midnight rather than the
        // current time; month is zero-based, matching Calendar.MONTH used when opening the picker.
        calendar.clear()
        calendar.set(year, month, dayOfMonth)
        view.setBirthDate(calendar.time)
    }

    override fun onClickCancel() {
        view.close()
    }

    override fun onClickRegister(parameters: ProfileApi.UpdateParameters) {
        register(parameters)
    }

    private fun load() {
        if (loading) return

        view.showProgress(true)
        service
            .get()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(LoadObserver(this))
    }

    private fun register(parameters: ProfileApi.UpdateParameters) {
        if (loading) return

        view.showProgress(true)
        service
            .update(parameters)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(RegisterObserver(this))
    }

    override fun showErrorMessage(
        message: String,
        retry: RetryAction?,
    ) {
        // Only the message reaches the view.
        view.showAlert(message)
    }
}
