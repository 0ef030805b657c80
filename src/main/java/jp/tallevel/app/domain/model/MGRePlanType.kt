/*
 * Resolves the plan tier from an integer code, which defaults to a resource value that is re-read
 * on each call made without an argument.
 */
package jp.tallevel.app.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

enum class MGRePlanType(val code: Int) : DataModel {

    Entry(1),
    Standard(2),
    Enterprise(3);

    fun isEntry(): Boolean {
        return this.code == Entry.code
    }

    fun isStandard(): Boolean {
        return this.code == Standard.code
    }

    fun isEnterprise(): Boolean {
        return this.code == Enterprise.code
    }

    companion object {
        fun getPlanType(
            code: Int = ResourceUtils.getInteger(R.integer.mgre_plan_type_code)
        ): MGRePlanType {
            return when (code) {
                Entry.code -> Entry
                Standard.code -> Standard
                Enterprise.code -> Enterprise
                else -> {
                    MGReLogger.d("invalid MGRePlayType: $code")
                    Enterprise
                }
            }
        }
    }
}
