/*
 * Converts MembershipTextColorType to and from JSON strings for Moshi. INSTANCE hands out this
 * adapter only for exactly that type.
 */
package jp.tallevel.api.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jp.tallevel.membership.domain.model.MembershipTextColorType
import java.lang.reflect.Type

class MembershipTextColorTypeAdapterFactory : JsonAdapter<MembershipTextColorType>() {

    override fun fromJson(reader: JsonReader): MembershipTextColorType? {
        // A JSON null is consumed and mapped to null before MembershipTextColorType.of is reached.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Nothing>()
        }
        return MembershipTextColorType.of(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, value: MembershipTextColorType?) {
        // Writes toString(), which of() must parse for values to round-trip. A null value writes
        // JSON null.
        writer.value(value?.toString())
    }

    companion object {
        val INSTANCE = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // Returning null for any other type makes Moshi ask its next registered factory.
                return if (type == MembershipTextColorType::class.java) MembershipTextColorTypeAdapterFactory() else null
            }
        }
    }
}
