/*
 * Turn a store-location search response into one of the two list shapes the map view accepts.
 * LoadObserver always hands the stores on without distances. LoadAtLocationObserver uses the
 * distance form only when every store has a distance, and sorts it ascending. Only the location
 * search stops the view's loading indicator when its request completes.
 */
package jp.tallevel.store.ui.map.kotlin

import com.google.android.gms.maps.model.LatLng
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.LocationSearchStoreList
import jp.tallevel.datamodel.StoreLocationWithDistance
import jp.tallevel.datamodel.StoreLocationWithOptionalDistance
import jp.tallevel.datamodel.StoreLocationWithoutDistance

/**
 * Copies every field except distance, for responses whose distances are absent or not used.
 */
private fun StoreLocationWithOptionalDistance.withoutDistance() =
    StoreLocationWithoutDistance(id, storeCode, name, brands, prefectureCode, prefecture, city, address, lat, lng)

/**
 * Stores searched without a position: the map and the list get them without distances.
 */
class LoadObserver(private val presenter: StoreMapPresenter) :
    ApiResponseSingleContentObserver<LocationSearchStoreList, ApiResponse<LocationSearchStoreList>>(presenter) {

    override fun onRequestSuccess(content: LocationSearchStoreList) {
        presenter.view.onDidLoadStoreListWithoutDistance(content.stores.map { it.withoutDistance() })
    }
}

/**
 * Stores searched around [location]: with distances from the server the list is ordered by
 * distance, otherwise the stores come without distances.
 */
class LoadAtLocationObserver(private val presenter: StoreMapPresenter, private val location: LatLng) :
    ApiResponseSingleContentObserver<LocationSearchStoreList, ApiResponse<LocationSearchStoreList>>(presenter) {

    override fun onRequestComplete() {
        presenter.view.setLoading(false)
    }

    override fun onRequestSuccess(content: LocationSearchStoreList) {
        // All or nothing: a single store without a distance sends the whole list without
        // distances, so the two forms are never mixed. An empty list passes all() and yields an
        // empty distance list.
        if (content.stores.all { it.distance != null }) {
            presenter.view.onDidLoadStoreListWithDistance(content.stores.map {
                // distance!! cannot throw here, because all() has already checked every store.
                StoreLocationWithDistance(
                    it.id, it.storeCode, it.name, it.brands, it.prefectureCode, it.prefecture,
                    it.city, it.address, it.lat, it.lng, it.distance!!
                )
            }.sortedBy { it.distance })
        } else {
            presenter.view.onDidLoadStoreListWithoutDistance(content.stores.map { it.withoutDistance() })
        }
    }
}
