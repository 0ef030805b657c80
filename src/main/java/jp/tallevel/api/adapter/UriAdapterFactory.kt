/*
 * A Moshi adapter between android.net.Uri and its string form; INSTANCE is the factory to
 * register.
 */
package jp.tallevel.api.adapter

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Uris travel as strings.
 */
class UriAdapterFactory : JsonAdapter<Uri>() {

    override fun fromJson(reader: JsonReader): Uri? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Nothing>()
        }
        // The string is passed to Uri.parse exactly as read.
        return Uri.parse(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, value: Uri?) {
        // Writes toString(), the string fromJson parses back; a null Uri is written as JSON null.
        writer.value(value?.toString())
    }

    companion object {
        val INSTANCE = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                return if (type == Uri::class.java) UriAdapterFactory() else null
            }
        }
    }
}
