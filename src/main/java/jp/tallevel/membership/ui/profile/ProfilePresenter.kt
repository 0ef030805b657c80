/*
 * Drives the profile screen by turning lifecycle and click events into view calls and turning
 * birth-date input into Date values. It loads and updates the profile through ProfileApi. Both
 * requests subscribe on the io scheduler, deliver on the main thread through an ApiSubscriber, and
 * are skipped while the loading flag is set. API error messages return to the view as alerts.
 */
package jp.tallevel.membership.ui.profile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import jp.tallevel.api.kotlin.ApiSubscriber
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Profile
import jp.tallevel.membership.ui.profile.ProfileContract.Presenter
import jp.tallevel.membership.ui.profile.ProfileContract.View

class ProfilePresenter(override val view: View) : Presenter {
    override val apiErrorReceiver: ApiErrorReceiver = view
    override var loading = false

    private val service: ProfileApi = ApiServiceFactory.createServiceFor(ProfileApi::class.java)

    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * A view that already holds a model is only redrawn. Otherwise the profile is fetched.
     */
    override fun onStart(isLoaded: Boolean) {
        if (isLoaded) {
            view.reloadAccount()
        } else {
            load()
        }
    }

    override fun onClickPrefecture() {
        view.moveToPrefectureList()
    }

    /**
     * With no stored date, the picker opens twenty years back on the first day of January. For
     * example, in year Y it opens at year Y-20, month 0, day 1. Selection is bounded from epoch
     * millisecond 0 up to now.
     */
    override fun onClickBirthDate(date: Date?) {
        val calendar = Calendar.getInstance()
        if (date == null) {
            calendar.set(calendar.get(Calendar.YEAR) - 20, 0, 1)
        } else {
            calendar.time = date
        }
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DATE]
        view.showDatePicker(year, month, day, 0, Date().time)
    }

    override fun onClickBirthDateClear() {
        view.setBirthDate(null)
    }

    override fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Clearing removes the current time of day, so the result is midnight of the chosen day in
        // the default time zone. The month stays zero-based, matching what showDatePicker was
        // given.
        calendar.clear()
        calendar[year, month] = day
        view.setBirthDate(calendar.time)
    }

    override fun onClickCancel() {
        view.close()
    }

    override fun onClickRegister(parameters: ProfileApi.UpdateParameters) {
        register(parameters)
    }

    private fun load() {
        if (loading) {
            return
        }

        view.showProgress(true)

        service.get()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(ApiSubscriber<Profile, View, Presenter>(this) { profile ->
                view.setProfile(profile)
            })
    }

    private fun register(parameters: ProfileApi.UpdateParameters) {
        if (loading) {
            return
        }

        view.showProgress(true)

        // On success the view shows the returned profile rather than the submitted parameters.
        service.update(parameters)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(ApiSubscriber<Profile, View, Presenter>(this) { profile ->
                view.onRegistered(profile)
            })
    }

    override fun showErrorMessage(message: String, retry: RetryAction?) {
        view.showAlert(message)
    }
}
