/*
 * Builds a section header keyed by prefecture and city from a store location; two headers are
 * equal when both parts match.
 */
package jp.tallevel.store.domain.model

import jp.tallevel.datamodel.PrefectureImpl
import jp.tallevel.datamodel.PrefectureInterface
import jp.tallevel.datamodel.StoreLocationWithoutDistance

class StoreSearchSectionHeader(storeLocation: StoreLocationWithoutDistance) {

    val prefecture: PrefectureInterface = PrefectureImpl(
        label = storeLocation.prefecture,
        code = storeLocation.prefectureCode,
    )

    val city = storeLocation.city

    override fun equals(other: Any?): Boolean =
        other is StoreSearchSectionHeader && this.prefecture == other.prefecture && this.city == other.city

    /**
     * Hashes the prefecture label joined with the city, so two headers with the same label and
     * city get the same hash.
     */
    override fun hashCode(): Int = (this.prefecture.label + this.city).hashCode()
}
