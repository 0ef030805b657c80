package jp.tallevel.api.di.kotlin

/**
 * API認証に利用するトークンの種類
 */
enum class ApiTokenSetting {

    /**
     * トークンが必須の場合
     */
    NECESSARY,

    /**
     * 未設定の場合
     */
    UNNECESSARY,

    /**
     * トークンが任意の場合
     */
    OPTIONAL,

    /**
     * トークンが必須の時、旧トークンを利用する場合
     */
    OLD_NECESSARY,

    /**
     * トークンが任意の場合、旧のトークンを利用する場合
     */
    OPTIONAL_OR_OLD
}
