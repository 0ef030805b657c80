/*
 * Sends a face token to the server and keeps the face response in shared preferences. attachToken
 * builds a new FaceApi service on each call, runs the request on the io scheduler and delivers the
 * result on the main thread to an AttachTokenObserver, which receives both the listener and this
 * object. saveToken and removeToken only change the stored preference and make no request.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.FaceApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.FaceResponse
import jp.tallevel.face.FaceUtils

object FaceAccountManager: ApiReceiver {
    override var loading: Boolean = false
    private val scheduler = SchedulerProvider
    private val prefs = SharedPreferencesManager.getInstance()
    internal var service: FaceApi? = null

    fun attachToken(
        token: String,
        listener: AttachTokenCallback?,
    ) {
        // While loading is true the call returns at once, and the listener is never called for it.
        if (loading) return
        service = ApiServiceFactory.createServiceFor(FaceApi::class.java)
        service!!
            .attachToken(
                parameters = FaceApi.AttachTokenParameters(
                    token = token
                )
            )
            .observeOn(scheduler.mainThread())
            .subscribeOn(scheduler.io())
            .subscribe(AttachTokenObserver(listener, this))
    }

    fun saveToken(faceResponse: FaceResponse?) {
        // When FaceUtils.useFace is false nothing is written, so any response saved earlier stays
        // in place.
        if(FaceUtils.useFace) prefs.setFace(faceResponse)
    }

    fun removeToken() {
        // Storing null clears the saved response whether or not useFace is set.
        prefs.setFace(null)
    }

    interface AttachTokenCallback {
        fun onSuccess(login: Login)
        fun onFail(errorMessage: String)
        fun onComplete()
    }
}
