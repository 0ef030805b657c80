package jp.tallevel.api.repository

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting

/**
 * Marks a Retrofit interface with the realm (base URL and x-api-key) and the authorization token
 * setting that ApiServiceFactory hands to ApiModule.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ApiInterface(
    val realm: ApiRealm,
    val tokenSetting: ApiTokenSetting
)
