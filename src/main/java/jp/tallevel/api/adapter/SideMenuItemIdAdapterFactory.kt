/*
 * A Moshi adapter that reads a SideMenuItemId through SideMenuItemId.of and writes its name;
 * INSTANCE is the factory to register.
 */
package jp.tallevel.api.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import jp.tallevel.sidemenu.domain.model.SideMenuItemId

/**
 * Side menu item ids travel as their name; a name not in SideMenuItemIdCase reads as an unknown id.
 */
class SideMenuItemIdAdapterFactory : JsonAdapter<SideMenuItemId>() {

    override fun fromJson(reader: JsonReader): SideMenuItemId? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Nothing>()
        }
        return SideMenuItemId.of(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, value: SideMenuItemId?) {
        // Writes the same name string that fromJson passes to SideMenuItemId.of; a null id is
        // written as JSON null.
        writer.value(value?.name)
    }

    companion object {
        val INSTANCE = object : JsonAdapter.Factory {
            // Matches the exact class only; other types get null, so Moshi tries its next factory.
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                return if (type == SideMenuItemId::class.java) SideMenuItemIdAdapterFactory() else null
            }
        }
    }
}
