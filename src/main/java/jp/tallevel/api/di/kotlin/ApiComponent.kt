/*
 * Singleton-scoped component configured by one ApiModule, whose only job is injecting an
 * ApiServiceFactory.
 */
package jp.tallevel.api.di.kotlin

import dagger.Component
import javax.inject.Singleton
import jp.tallevel.api.repository.ApiServiceFactory

/**
 * Implemented by the committed DaggerApiComponent.
 */
@Singleton
@Component(modules = [ApiModule::class])
interface ApiComponent {
    fun inject(factory: ApiServiceFactory)
}
