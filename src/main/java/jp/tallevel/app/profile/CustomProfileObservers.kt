/*
 * Observers for loading and saving the custom profile. Both hide the presenter's progress
 * indicator and, on success, pass the returned Profile to the view: setProfile after a load,
 * onRegistered after a save. Errors first go through the base observer, which is built on the
 * presenter.
 */
package jp.tallevel.app.profile

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Profile

/**
 * Shows the profile read from the server.
 */
class LoadObserver(private val presenter: CustomProfilePresenter) :
    ApiResponseSingleContentObserver<Profile, ApiResponse<Profile>>(presenter) {

    override fun onRequestSuccess(content: Profile) {
        presenter.view.showProgress(false)
        presenter.view.setProfile(content)
    }

    override fun onRequestError(error: MGReError) {
        // super runs first so the base class handles the error before progress is hidden.
        super.onRequestError(error)
        presenter.view.showProgress(false)
    }
}

/**
 * Hands the profile the server saved back to the view.
 */
class RegisterObserver(private val presenter: CustomProfilePresenter) :
    ApiResponseSingleContentObserver<Profile, ApiResponse<Profile>>(presenter) {

    override fun onRequestSuccess(content: Profile) {
        presenter.view.showProgress(false)
        presenter.view.onRegistered(content)
    }

    override fun onRequestError(error: MGReError) {
        super.onRequestError(error)
        presenter.view.showProgress(false)
    }
}
