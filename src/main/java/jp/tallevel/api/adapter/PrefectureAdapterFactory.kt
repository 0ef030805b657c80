/*
 * A Moshi adapter that maps Prefecture to and from its integer code through Prefecture.get and
 * code; INSTANCE is the factory to register.
 */
package jp.tallevel.api.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import jp.tallevel.datamodel.Prefecture

/**
 * Prefectures travel as their code, 1 (HOKKAIDO) to 47 (OKINAWA); any other number reads as null.
 */
class PrefectureAdapterFactory : JsonAdapter<Prefecture>() {

    override fun fromJson(reader: JsonReader): Prefecture? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Nothing>()
        }
        // A value that nextInt cannot read as an int throws here instead of reading as null.
        return Prefecture.get(reader.nextInt())
    }

    override fun toJson(writer: JsonWriter, value: Prefecture?) {
        // A null Prefecture is written as JSON null.
        writer.value(value?.code)
    }

    companion object {
        val INSTANCE = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                return if (type == Prefecture::class.java) PrefectureAdapterFactory() else null
            }
        }
    }
}
