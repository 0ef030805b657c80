/*
 * Converts Banner objects to and from JSON with Moshi, delegating each of eight snake_case keys to
 * a per-type adapter taken from the Moshi instance at construction. fromJson gathers values into
 * local nullable variables and keeps a bitmask of which defaultable parameters were seen. It then
 * either calls the Banner constructor directly or, when some were absent, calls a reflectively
 * found constructor that fills in their defaults. That constructor is looked up once and cached in
 * a field. toJson writes the same keys in a fixed order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
    /**
     * Key order matters: selectName returns the position in this list, so 0 is id through 7 is
     * height, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "media", "media_type", "image", "url", "view_type", "width", "height")
    /**
     * Uses the boxed Int type so a JSON null reads as Kotlin null for id, whereas width and height
     * use intAdapter on the primitive type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "media")

    private val mediaTypeAdapter: JsonAdapter<Banner.MediaType> =
            moshi.adapter(Banner.MediaType::class.java, emptySet(), "mediaType")

    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
            "image")

    private val viewTypeAdapter: JsonAdapter<Banner.ViewType> =
            moshi.adapter(Banner.ViewType::class.java, emptySet(), "viewType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

    override fun toString(): String = "GeneratedJsonAdapter(Banner)"

    override fun fromJson(reader: JsonReader): Banner {
        var id: Int? = null
        var media: Uri? = null
        var mediaType: Banner.MediaType? = null
        var image: Uri? = null
        var url: Uri? = null
        var viewType: Banner.ViewType? = null
        var width: Int? = null
        var height: Int? = null
        // Starts with every bit set; reading id, media or media_type clears bit 0, 1 or 2, marking
        // that constructor parameter as supplied rather than defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    media = uriAdapter.fromJson(reader)
                    // A present key holding JSON null is rejected, while an absent key leaves
                    // media null with its mask bit set, so the constructor default applies.
                    if (media == null) {
                        throw Util.unexpectedNull("media", "media", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    mediaType = mediaTypeAdapter.fromJson(reader)
                    if (mediaType == null) {
                        throw Util.unexpectedNull("mediaType", "media_type", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                // image and url accept null and touch no mask bit, so an absent key passes null to
                // the constructor.
                3 -> {
                    image = nullableUriAdapter.fromJson(reader)
                }
                4 -> {
                    url = nullableUriAdapter.fromJson(reader)
                }
                // view_type, width and height have no mask bit: null values throw here, and absent
                // keys throw missingProperty after the object ends.
                5 -> {
                    viewType = viewTypeAdapter.fromJson(reader)
                    if (viewType == null) {
                        throw Util.unexpectedNull("viewType", "view_type", reader)
                    }
                }
                6 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                }
                7 -> {
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                }
            }
        }
        reader.endObject()
        // With all three present, -1 and ~0x1 and ~0x2 and ~0x4 leaves 0xfffffff8, so the plain
        // constructor is used; if only id is missing the mask is 0xfffffff9 and the reflective
        // branch runs.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters match, directly call constructor
            return Banner(
                id = id,
                media = media!!,
                mediaType = mediaType!!,
                image = image,
                url = url,
                viewType = viewType ?: throw Util.missingProperty("viewType", "view_type", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader)
            )
        } else {
            // Reflectively invoke constructor, as it is missing some parameters w/ default values
            val localConstructor: Constructor<Banner> = this.constructorRef ?: Banner::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java, Uri::class.java, Banner.MediaType::class.java,
                    Uri::class.java, Uri::class.java, Banner.ViewType::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Passes the eight values, then the mask, whose set bits tell the Kotlin
            // default-argument constructor which of id, media and mediaType to default, then null
            // for the marker parameter.
            return localConstructor.newInstance(
                id,
                media,
                mediaType,
                image,
                url,
                viewType ?: throw Util.missingProperty("viewType", "view_type", reader),
                width ?: throw Util.missingProperty("width", "width", reader),
                height ?: throw Util.missingProperty("height", "height", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Banner?) {
        // A null Banner is refused; callers wanting nulls must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("media")
        uriAdapter.toJson(writer, value.media)

        writer.name("media_type")
        mediaTypeAdapter.toJson(writer, value.mediaType)

        writer.name("image")
        nullableUriAdapter.toJson(writer, value.image)

        writer.name("url")
        nullableUriAdapter.toJson(writer, value.url)

        writer.name("view_type")
        viewTypeAdapter.toJson(writer, value.viewType)

        writer.name("width")
        intAdapter.toJson(writer, value.width)

        writer.name("height")
        intAdapter.toJson(writer, value.height)

        writer.endObject()
    }

    /**
     * Filled by the first fromJson that needs defaults and reused afterwards; Volatile makes one
     * thread's write visible to others, though two threads may each do the lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<Banner>? = null
}
