/*
 * Marker type for models shown through a cassette, with one shared empty instance.
 */
package jp.tallevel.datamodel.cassette

import jp.tallevel.core.data.DataModel

/**
 * 単一のmodelをCassette経由で表示するときに必須のinterface。
 */
interface CassetteDataModel : DataModel {
    companion object {
        val EMPTY: CassetteDataModel = object : CassetteDataModel {}
    }
}
