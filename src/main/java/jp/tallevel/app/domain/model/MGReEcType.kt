/*
 * Maps the integer EC plan resource to a plan constant, returning Undefined for any unmatched
 * code, including 0. The resource reader is a parameter defaulting to ResourceUtils, so callers
 * can pass another one.
 */
package jp.tallevel.app.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.str.ResourceUtils

enum class MGReEcType: DataModel {
    Undefined(0),
    FsCp(1),
    FsCpSma(2),
    FsOnly(3),
    CpOnly(10);

    val type: Int
    constructor(type: Int) {
        this.type = type
    }

    companion object {
        fun getEcType(resourceUtils: ResourceUtils = ResourceUtils): MGReEcType {
            val intParam = resourceUtils.getInteger(R.integer.mgre_ec_plan)
            return when (intParam) {
                FsCp.type -> FsCp
                FsCpSma.type -> FsCpSma
                FsOnly.type -> FsOnly
                CpOnly.type -> CpOnly
                else -> Undefined
            }
        }
    }
}
