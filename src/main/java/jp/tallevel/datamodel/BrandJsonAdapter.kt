/*
 * Converts a Brand to and from a JSON object with the keys id, name, url, image and favorited,
 * handing each value to an adapter taken from the given Moshi instance. fromJson accepts keys in
 * any order and skips unknown ones. An explicit null for id, name or favorited is rejected, and a
 * bit mask records whether favorited appeared so Brand's own default applies when it is absent.
 * toJson always writes all five keys in a fixed order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * JsonAdapter for [brand][Brand].
 */
public class BrandJsonAdapter(moshi: Moshi) : JsonAdapter<Brand>() {
    /**
     * selectName returns the index of a key in this list, so the order here must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "url", "image",
            "favorited")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Shared by url and image, so a JSON null for either yields a null Uri.
     */
    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
            "url")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "favorited")

    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Brand").append(')')
    }

    public override fun fromJson(reader: JsonReader): Brand {
        var id: Long? = null
        var name: String? = null
        var url: Uri? = null
        var image: Uri? = null
        // This is only a starting value; whether favorited was actually read is tracked by mask0.
        var favorited: Boolean? = false
        // All bits set means every defaulted parameter is still missing. Bit 4 (0x10) stands for
        // favorited, the fifth constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value drops an unknown key however deeply its
                    // value nests.
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                2 -> url = nullableUriAdapter.fromJson(reader)
                3 -> image = nullableUriAdapter.fromJson(reader)
                4 -> {
                    favorited = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("favorited", "favorited", reader)
                    // Mark the defaulted favorited parameter as present
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffef is -1 with bit 4 cleared, meaning favorited was read. For example,
        // {"id":1,"name":"a"} leaves mask0 at -1 and takes the reflective branch below.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Brand(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                url = url,
                image = image,
                favorited = favorited!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Brand> = this.constructorRef
                    ?: Brand::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, Uri::class.java, Uri::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The synthetic constructor takes the mask and a marker argument. Any parameter whose
            // bit is still set receives its Kotlin default, so an absent favorited becomes false.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                url,
                image,
                favorited,
                mask0,
                null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<Brand>? = null

    /**
     * Whether a null url or image appears in the output depends on the writer's null-serialization
     * setting.
     */
    public override fun toJson(writer: JsonWriter, value_: Brand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        nullableUriAdapter.toJson(writer, value_.url)
        writer.name("image")
        nullableUriAdapter.toJson(writer, value_.image)
        writer.name("favorited")
        booleanAdapter.toJson(writer, value_.favorited)
        writer.endObject()
    }
}
