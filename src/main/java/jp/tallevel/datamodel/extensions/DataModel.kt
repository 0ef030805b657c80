/*
 * Converts DataModel objects to and from JSON with the shared Moshi instance; parsing returns null
 * on null input or any error.
 */
package jp.tallevel.datamodel.extensions

import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.MoshiHolder

fun DataModel.toJson(): String = MoshiHolder.moshi.adapter(javaClass).toJson(this)

fun <D : DataModel> DataModel.Companion.fromJson(jsonStr: String?, clazz: Class<D>): D? {
    jsonStr ?: return null
    return try {
        MoshiHolder.moshi.adapter(clazz).fromJson(jsonStr)
    } catch (e: Exception){
        null
    }
}
