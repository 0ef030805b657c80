/*
 * Declares the two sides of the store map screen's presenter–view split. The Presenter receives
 * lifecycle, click and location-service events and also API results. The View exposes the
 * operations the presenter drives in response. The View also holds currentLocation, which the
 * presenter both reads and writes, and a LoadingState that the presenter checks to decide whether
 * to search again.
 */
package jp.tallevel.store.ui.map.kotlin

import com.google.android.gms.maps.model.LatLng

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.StoreLocation
import jp.tallevel.datamodel.StoreLocationWithDistance
import jp.tallevel.datamodel.StoreLocationWithoutDistance

object StoreMapContract {
    /**
     * The presenter reloads when location is lost only if the state is UNAVAILABLE. On a later
     * location fix, it searches again unless the state is LIST_LOADED.
     */
    enum class LoadingState {
        UNAVAILABLE, MARK_LOADED, LIST_LOADED
    }

    /**
     * presenter の 動作を定義
     */
    interface Presenter :
        jp.tallevel.core.presentation.kotlin.PresenterInterface<StoreMapContract.View, StoreMapContract.Presenter>,
        ApiSingleReceiver {

        fun onStart()

        fun onStop()

        fun onViewCreated()

        fun onClickSearch()

        fun onClickClose()

        fun onSubmitSearchQuery(query: String)

        fun onClickCurrentLocation()

        fun onClickMap()

        fun onClickStoreListHeader()

        fun onLocationServiceStart()

        fun onLocationServiceAvailable()

        fun onLocationServiceUnavailable()

        fun onDidUpdateLocation(location: LatLng)

        fun onDidFailToUpdateLocation()

        fun onClickStore(storeLocation: StoreLocation)

        fun onClickLocationServiceSettings()

        fun onDeepLinkTransition()
    }

    /**
     * view の 動作を定義
     */
    interface View : jp.tallevel.core.presentation.kotlin.ViewInterface<StoreMapContract.View, StoreMapContract.Presenter>,
        ApiErrorReceiver {

        val state: LoadingState

        /**
         * Null when no position is known. The presenter sets it on each location update and clears
         * it when location service becomes unavailable or an update fails.
         */
        var currentLocation: LatLng?

        fun goSearch(query: String)

        fun showStorePrefectureList()

        fun closeStorePrefectureList()

        fun setupViews()

        fun updateLogoImageVisibility()

        fun showLogoImage()

        fun toggleStoreListView()

        fun activateStoreList()

        fun deactivateStoreList()

        fun startLocationService()

        fun stopLocationService()

        fun startLocationUpdate()

        fun moveToCurrentLocation()

        fun moveToDefaultLocation()

        fun moveToStoreDetail(storeLocation: StoreLocation)

        fun showLocationServiceSettingsDialog()

        fun onDidLoadStoreListWithoutDistance(storeList: List<StoreLocationWithoutDistance>)

        fun onDidLoadStoreListWithDistance(storeList: List<StoreLocationWithDistance>)

        /**
         * The presenter turns this on before a search with coordinates and off when a location
         * update fails.
         */
        fun setLoading(isLoading: Boolean)
    }
}
