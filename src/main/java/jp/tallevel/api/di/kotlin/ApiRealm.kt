/*
 * Chooses the base URL and x-api-key header that ApiModule uses.
 */
package jp.tallevel.api.di.kotlin

/**
 * API認証に利用するレルムの種類
 */
enum class ApiRealm {

    CORE,

    TENANT
}
