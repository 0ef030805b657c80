/*
 * Drives the store map screen by reacting to lifecycle and location-service events. It decides
 * when to recenter the camera, when to enable or disable the store list, and when to search stores
 * with or without coordinates. Its state is spread across three places: isFirst marks the first
 * location outcome, the view's currentLocation holds the position, and the loading flag blocks
 * overlapping searches. On Android 12 and later, onStart also checks whether fine location was
 * newly granted. If it was, the next location update behaves like a tap on the current-location
 * button.
 */
package jp.tallevel.store.ui.map.kotlin

import android.os.Build

import com.google.android.gms.maps.model.LatLng

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.StoreLocation

class StoreMapPresenter(
    override val view: StoreMapContract.View,
    private val permissionUtil: PermissionUtil = PermissionUtil.getInstance()
) :
    StoreMapContract.Presenter {

    override var loading: Boolean = false

    private var reservedToUpdateCurrentLocation: Boolean = false

    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * True until the first location outcome, whether an update, a failure or unavailability.
     * onDeepLinkTransition resets it, so the next outcome is again handled as a first one.
     */
    private var isFirst: Boolean = true
    /**
     * Null until the first check in onStart, so the first reading never counts as a newly granted
     * permission.
     */
    private var hasFineLocation: Boolean? = null

    private var service: StoreApi =
        ApiServiceFactory.createServiceFor(StoreApi::class.java)

    override fun onStart() {
        // The permission is checked on each start, before the location service is restarted.
        updateCurrentLocation()
        view.updateLogoImageVisibility()
        view.startLocationService()
    }

    override fun onStop() {
        view.showLogoImage()
        view.stopLocationService()
    }

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onClickSearch() {
        view.showStorePrefectureList()
    }

    override fun onClickClose() {
        view.closeStorePrefectureList()
    }

    override fun onSubmitSearchQuery(query: String) {
        view.goSearch(query)
    }

    override fun onClickCurrentLocation() {
        // Searches only when a position is known. The camera move is requested either way.
        view.currentLocation?.let { load(it) }
        view.moveToCurrentLocation()
    }

    override fun onClickMap() {
        view.toggleStoreListView()
    }

    override fun onClickStoreListHeader() {
        view.toggleStoreListView()
    }

    override fun onLocationServiceStart() {
        view.startLocationService()
    }

    override fun onLocationServiceAvailable() {
        val hasLocation = (view.currentLocation != null)
        // Shows the list in a loading state only on the first outcome or when no position is held
        // yet. Otherwise the current list stays as it is while updates restart.
        if (isFirst || !hasLocation) {
            view.activateStoreList()
            view.setLoading(true)
        }
        view.startLocationUpdate()
    }

    override fun onLocationServiceUnavailable() {
        val hasLocation = (view.currentLocation != null)
        view.currentLocation = null
        // For example, on the first call the camera goes to the default location, the list is
        // disabled and a search runs without coordinates. On a later call after a position was
        // held, the list is disabled, and a search runs only if the view reports UNAVAILABLE. On a
        // later call with no prior position, only currentLocation is cleared.
        if (isFirst) {
            view.moveToDefaultLocation()
            view.deactivateStoreList()
            load()
        } else {
            if (hasLocation) {
                view.deactivateStoreList()
                if (view.state == StoreMapContract.LoadingState.UNAVAILABLE) {
                    load()
                }
            }
        }
        isFirst = false
    }

    override fun onDidUpdateLocation(location: LatLng) {
        // Read before currentLocation is overwritten, so it reflects the position held before this
        // update.
        val hasLocation = (view.currentLocation != null)

        view.currentLocation = location
        // A first fix, or regaining a lost position, recenters the camera and searches. Later
        // fixes search again only while the list is not LIST_LOADED, so a loaded list is not
        // fetched again on every movement.
        if (isFirst || !hasLocation) {
            view.moveToCurrentLocation()
            load(location)
        } else if (view.state != StoreMapContract.LoadingState.LIST_LOADED) {
            load(location)
        }
        isFirst = false

        // Set by updateCurrentLocation when fine location is granted while the screen runs. The
        // flag is cleared here, so only the next update recenters the camera and reloads.
        if (reservedToUpdateCurrentLocation) {
            reservedToUpdateCurrentLocation = false
            onClickCurrentLocation()
        }
    }

    override fun onDidFailToUpdateLocation() {
        val hasLocation = (view.currentLocation != null)

        view.currentLocation = null
        // Clears the loading indicator that onLocationServiceAvailable or load(location) turned
        // on.
        view.setLoading(false)
        // Follows the same branches as onLocationServiceUnavailable, except that there is no move
        // to the default location.
        if (isFirst) {
            view.deactivateStoreList()
            load()
        } else {
            if (hasLocation) {
                view.deactivateStoreList()
                if (view.state == StoreMapContract.LoadingState.UNAVAILABLE) {
                    load()
                }
            }
        }
        isFirst = false
    }

    override fun onClickStore(storeLocation: StoreLocation) {
        view.moveToStoreDetail(storeLocation)
    }

    override fun onClickLocationServiceSettings() {
        view.showLocationServiceSettingsDialog()
    }

    override fun onDeepLinkTransition() {
        isFirst = true
    }

    /**
     * api リクエストを実行
     */
    internal fun load() {
        // Returns without a request while a search is marked as in progress.
        if (loading) {
            return
        }
        // Null coordinates request the store search without a position. The request runs on the io
        // scheduler, and the results are delivered on the main thread to LoadObserver, which is
        // given this presenter.
        service.search(null, null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(LoadObserver(this))
    }

    /**
     * api リクエストを実行
     * @param location 現在地
     */
    internal fun load(location: LatLng?) {
        if (loading) {
            return
        }
        // Turns the loading indicator on before the request is made.
        view.setLoading(true)
        service.search(location!!.latitude, location.longitude)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(LoadAtLocationObserver(this, location))
    }

    /**
     * 現在地の権限を更新する
     * Android 12 (S) 未満の場合は更新されない
     */
    private fun updateCurrentLocation() {
        // Android 12 未満
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Below Android 12 the check is skipped, so hasFineLocation stays null and the
            // reservation is never set.
            return
        }

        // For example, if the reading is false at one onStart and true at the next, the
        // reservation is set. A first reading, when hasFineLocation is still null, never sets it.
        val currentFineLocationWithoutPermission = permissionUtil.isFineLocationServiceEnabled()
        // 元々権限を持っていなくて、動作中に許可を変更した
        if (hasFineLocation == false && currentFineLocationWithoutPermission) {
            reservedToUpdateCurrentLocation = true
        }
        hasFineLocation = currentFineLocationWithoutPermission
    }
}
