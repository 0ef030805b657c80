/*
 * A Moshi adapter that reads SideMenuWebSystemType through SideMenuWebSystemType.of and writes the
 * lower-cased constant name; INSTANCE is the factory to register.
 */
package jp.tallevel.api.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.util.Locale
import jp.tallevel.sidemenu.domain.model.SideMenuWebSystemType

/**
 * Web system types travel as lower-case names ("webview", "sso_webview"...), read in any case;
 * unknown values read as UNKNOWN.
 */
class SideMenuWebSystemTypeAdapterFactory : JsonAdapter<SideMenuWebSystemType>() {

    override fun fromJson(reader: JsonReader): SideMenuWebSystemType? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Nothing>()
        }
        // The string is handed to SideMenuWebSystemType.of exactly as read.
        return SideMenuWebSystemType.of(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, value: SideMenuWebSystemType?) {
        // Lower-cases with Locale.ROOT, so a constant WEBVIEW is written as webview under any
        // device locale; null is written as JSON null.
        writer.value(value?.name?.lowercase(Locale.ROOT))
    }

    companion object {
        val INSTANCE = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                return if (type == SideMenuWebSystemType::class.java) SideMenuWebSystemTypeAdapterFactory() else null
            }
        }
    }
}
