/*
 * Finds the store the user is in from a single high-accuracy location fix. getNearestInStoreSingle
 * checks the location permission and asks the fused location client for the current location. It
 * then calls the store detection API with that location on the io scheduler, wraps the reply in an
 * InStoreDataModel, caches it in the companion and delivers it on the main thread.
 * renewDataForAnalytics gates that chain on the in-store mode flag and the permission, then puts
 * the detected store into analytics and posts an event. The cached result lives in the companion,
 * so every instance of this manager shares it.
 */
package jp.tallevel.core.manager

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.app.event.InStoreDetectedEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.utils.InStoreDataModel

/**
 * Detects the store the user is in from the current location through StoreApi.detectStore and
 * reports it to analytics and through InStoreDetectedEvent.
 */
class InStoreDetectionManager(
    private val resourceUtils: ResourceUtils = ResourceUtils,
) {
    companion object {
        /** Stores returned by one detection request; only the nearest one is used. */
        private const val DETECT_STORE_LIMIT = 1

        /**
         * Latest detection result of this process; cleared by [initialize].
         */
        var latestInStoreData: InStoreDataModel? = null
            /**
             * Only this class writes the cache; other code can only read it.
             */
            private set
    }

    fun initialize() {
        latestInStoreData = null
    }

    /**
     * Called when the app returns to the foreground.
     */
    fun update(activity: Activity) {
        // Passes force as false, so returning to the foreground refreshes only while the in-store
        // mode resource flag is on.
        renewDataForAnalytics(activity, false)
    }

    /**
     * Detects the store again and reports it. Without [force] this only runs while the in-store
     * mode is enabled; it never runs without the location permission.
     */
    fun renewDataForAnalytics(activity: Activity, force: Boolean) {
        if (!force && !resourceUtils.getBoolean(R.bool.enable_in_store_mode)) return
        if (!hasLocationPermission(activity)) return
        // A null location, a failed location request or a failed API call ends in the error
        // consumer and is only logged as a warning; nothing is posted then.
        getNearestInStoreSingle(activity).subscribe({ inStoreData ->
            inStoreData.detectedNearestStore?.let {
                // The analytics dimension is set only when a store was found, but the event below
                // is posted even when detectedNearestStore is null, so listeners also hear that no
                // store is near.
                MGReBaseApplication.instance.advancedGaManager.setCustomDimensionDetectedStore(it)
            }
            RxEventBus.post(InStoreDetectedEvent.of(inStoreData))
        }, { MGReLogger.w(it) })
    }

    /**
     * Current location, then the nearest store around it; the result arrives on the main thread.
     * Fails when the location permission is missing or no location is available.
     */
    @SuppressLint("MissingPermission")
    fun getNearestInStoreSingle(activity: Activity): Single<InStoreDataModel> {
        // This public entry point checks the permission again, so the suppressed MissingPermission
        // lint warning holds for every caller. The failure is returned as an error Single, not
        // thrown.
        if (!hasLocationPermission(activity)) {
            return Single.error(SecurityException("location permission is not granted"))
        }
        val client = LocationServices.getFusedLocationProviderClient(activity)
        // Bridges the Play services Task to a Single: whichever of the success or failure
        // listeners fires ends the Single.
        return Single.create<android.location.Location> { emitter ->
            client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener { location ->
                    if (location != null) {
                        emitter.onSuccess(location)
                    } else {
                        // getCurrentLocation can succeed with a null location when no fix is
                        // available. tryOnError drops an error that arrives after the subscriber
                        // has disposed, instead of sending it to the global RxJava error handler.
                        emitter.tryOnError(IllegalStateException("location is not available"))
                    }
                }
                .addOnFailureListener { emitter.tryOnError(it) }
        }.flatMap { location ->
            ApiServiceFactory.createServiceFor(StoreApi::class.java)
                .detectStore(location.latitude, location.longitude, DETECT_STORE_LIMIT)
                .subscribeOn(Schedulers.io())
                .map { response ->
                    val detectedStore = response.content
                    // response.content may be null; then both the store and the check-in info are
                    // null, but the location is still recorded, so the model itself is never null.
                    InStoreDataModel(
                        detectedNearestStore = detectedStore?.store,
                        currentLocation = InStoreDataModel.Location(location.latitude, location.longitude),
                        stampCardCheckInInfo = detectedStore?.stampCardCheckInInfo,
                    )
                }
        }.doOnSuccess {
            // Runs before observeOn, on the io thread that did the mapping, so the companion cache
            // is already written when the main-thread subscriber sees the result.
            latestInStoreData = it
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Either fine or coarse access passes. With coarse access alone, the fused provider gives only
     * an approximate location.
     */
    private fun hasLocationPermission(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
