/*
 * A Moshi adapter for java.util.Date that delegates to Moshi's Rfc3339DateJsonAdapter; INSTANCE is
 * the factory to register.
 */
package jp.tallevel.api.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.lang.reflect.Type
import java.util.Date

/**
 * Dates travel as RFC 3339 / ISO 8601 strings (a date alone, such as "2000-01-31", is read as
 * local midnight); written in UTC with milliseconds, e.g. "2024-05-01T01:00:00.000Z".
 */
class DateAdapterFactory : JsonAdapter<Date>() {

    private val rfc3339 = Rfc3339DateJsonAdapter()

    override fun fromJson(reader: JsonReader): Date? {
        // A JSON null is consumed and returned as null without reaching the delegate.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Nothing>()
        }
        return rfc3339.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        rfc3339.toJson(writer, value)
    }

    companion object {
        /**
         * Matches only the exact class Date, whatever its annotations. For any other type it
         * returns null, so Moshi asks its next factory.
         */
        val INSTANCE = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                return if (type == Date::class.java) DateAdapterFactory() else null
            }
        }
    }
}
