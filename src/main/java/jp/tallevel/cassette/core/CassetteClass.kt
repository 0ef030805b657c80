package jp.tallevel.cassette.core

import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * 各 Cassette の View 層のモデルクラスの親クラスとなる class（Helper class）のインターフェース
 */
interface CassetteClass: CassetteContentInterface {

    /**
     * Cassette の実装クラスに渡される [CassetteDataModel]
     */
    val input: CassetteDataModel

    /**
     * Cassette のまとまりを考慮した位置を表す
     */
    val relation: CassetteRelation
}
