/*
 * Shares one Moshi KotlinJsonAdapterFactory that maps Kotlin classes by reflection.
 */
package jp.tallevel.api.adapter

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object ApplicationJsonAdapterFactory {

    val INSTANCE = KotlinJsonAdapterFactory()

}
