package jp.tallevel.app.account.connection

import jp.tallevel.app.domain.model.MGRePlanType

/**
 * マイページ連携画面の種類
 */
enum class AccountConnectionType {
    /**
     * 旧タイプ
     */
    CLASSIC,

    /**
     * 標準
     */
    STANDARD,

    /**
     * エンタープライズ
     */
    ENTERPRISE;

    companion object {
        /**
         * Follows the configured plan (R.integer.mgre_plan_type_code): the Standard and Enterprise
         * plans get their own screens, the Entry plan keeps the classic one.
         */
        val useType: AccountConnectionType
            get() {
                val planType = MGRePlanType.getPlanType()
                return when {
                    planType.isStandard() -> STANDARD
                    planType.isEnterprise() -> ENTERPRISE
                    else -> CLASSIC
                }
            }
    }
}
