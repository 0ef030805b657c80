/*
 * Turns an @ApiInterface-annotated Retrofit interface into a service. Each call builds a fresh
 * component from that annotation and reads the injected Retrofit off a throwaway instance.
 */
package jp.tallevel.api.repository

import javax.inject.Inject
import jp.tallevel.api.di.kotlin.ApiModule
import jp.tallevel.api.di.kotlin.DaggerApiComponent
import retrofit2.Retrofit

/**
 * Builds Retrofit services; each service gets its own ApiModule from the @ApiInterface of its
 * interface, so realm and token setting are chosen per interface.
 */
class ApiServiceFactory {

    @Inject
    lateinit var retrofit: Retrofit

    companion object {

        fun <T> createServiceFor(api: Class<T>): T {
            val setting = api.getAnnotation(ApiInterface::class.java)
                ?: throw IllegalArgumentException("${api.name} has no @ApiInterface")
            val factory = ApiServiceFactory()
            // A missing annotation has already thrown IllegalArgumentException by this point, so
            // no component is built for an unannotated interface.
            DaggerApiComponent.builder()
                .apiModule(ApiModule(setting.realm, setting.tokenSetting))
                .build()
                .inject(factory)
            return factory.retrofit.create(api)
        }

        /**
         * For example, createServiceFor<CouponApi>() calls the Class form with
         * CouponApi::class.java.
         */
        inline fun <reified T> createServiceFor(): T = createServiceFor(T::class.java)
    }
}
