/*
 * Common store fields: codes, name, brands, address parts and coordinates.
 */
package jp.tallevel.datamodel

/**
 * A store's place, with or without a distance from the user.
 */
interface StoreLocation {
    val id: Long
    val storeCode: String
    val name: String
    val brands: List<Brand>
    val prefectureCode: Int
    val prefecture: String
    val city: String
    val address: String
    val lat: Double
    val lng: Double
}
