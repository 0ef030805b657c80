/*
 * Pairs an in-store flag with the data model that flag was judged from.
 */
package jp.tallevel.app.event

import jp.tallevel.datamodel.utils.InStoreDataModel

data class InStoreDetectedEvent(val isInStore: Boolean, val inStoreDataModel: InStoreDataModel) {
    companion object {
        /**
         * Derives the flag from the model: a non-null detectedNearestStore gives true, and null
         * gives false.
         */
        fun of(inStoreDataModel: InStoreDataModel): InStoreDetectedEvent =
            InStoreDetectedEvent(inStoreDataModel.detectedNearestStore != null, inStoreDataModel)
    }
}
