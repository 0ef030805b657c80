package jp.tallevel.app.account.connection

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
         * Always CLASSIC whatever screens exist, so STANDARD and ENTERPRISE are never picked
         * through this property.
         */
        val useType: AccountConnectionType get() = CLASSIC
    }
}
