/*
 * A Moshi adapter that converts RichText.Align to and from its lower-cased constant name; INSTANCE
 * is the factory to register.
 */
package jp.tallevel.api.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.util.Locale
import jp.tallevel.datamodel.cassette.RichText

/**
 * Text alignment travels as a lower-case name ("left", "center", "right"), read in any case; an
 * unknown value reads as null, i.e. no alignment given.
 */
class RichTextAlignTypeAdapterFactory : JsonAdapter<RichText.Align>() {

    override fun fromJson(reader: JsonReader): RichText.Align? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Nothing>()
        }
        val value = reader.nextString()
        // Compares the string with each constant's name ignoring case, so "CENTER" and "Center"
        // both read as CENTER.
        return RichText.Align.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }

    override fun toJson(writer: JsonWriter, value: RichText.Align?) {
        // Locale.ROOT keeps the lower-casing independent of the device locale, so the written
        // names always match what fromJson reads back.
        writer.value(value?.name?.lowercase(Locale.ROOT))
    }

    companion object {
        val INSTANCE = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                return if (type == RichText.Align::class.java) RichTextAlignTypeAdapterFactory() else null
            }
        }
    }
}
