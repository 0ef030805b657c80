/*
 * Converts LayoutType to and from JSON strings for Moshi. INSTANCE supplies this adapter only when
 * the requested type is exactly LayoutType.
 */
package jp.tallevel.api.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jp.tallevel.membership.domain.model.LayoutType
import java.lang.reflect.Type

class LayoutTypeAdapterFactory : JsonAdapter<LayoutType>() {

    override fun fromJson(reader: JsonReader): LayoutType? {
        // A JSON null is read past and gives null without calling LayoutType.of.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Nothing>()
        }
        return LayoutType.of(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, value: LayoutType?) {
        // Output is toString(), and reading it back relies on LayoutType.of parsing that same
        // text. null becomes JSON null.
        writer.value(value?.toString())
    }

    companion object {
        val INSTANCE = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                return if (type == LayoutType::class.java) LayoutTypeAdapterFactory() else null
            }
        }
    }
}
