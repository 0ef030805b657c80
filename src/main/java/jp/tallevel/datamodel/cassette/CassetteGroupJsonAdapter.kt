/*
 * Converts a CassetteGroup to and from a JSON object keyed id, name, image and cassettes,
 * delegating each value to a Moshi adapter built once in the constructor. Reading gathers fields
 * into nullable locals in any key order and builds the group only after the object closes, while
 * writing emits the four keys in a fixed order.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CassetteGroupJsonAdapter(moshi: Moshi) : JsonAdapter<CassetteGroup>() {
    /**
     * The indices 0 to 3 returned by selectName match the when branches in fromJson, so reordering
     * these names changes which field each value lands in.
     */
    private val options = JsonReader.Options.of("id", "name", "image", "cassettes")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val nullableImageAdapter = moshi.adapter<Image?>(Image::class.java, emptySet(), "image")
    private val listOfCassetteDataAdapter =
        moshi.adapter<List<CassetteData>>(Types.newParameterizedType(List::class.java, CassetteData::class.java), emptySet(), "_cassettes")

    override fun fromJson(reader: JsonReader): CassetteGroup {
        var id: Long? = null
        var name: String? = null
        var image: Image? = null
        var cassettes: List<CassetteData>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id, name or cassettes fails at once; image is the only
                // field allowed to be null.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> image = nullableImageAdapter.fromJson(reader)
                3 -> cassettes = listOfCassetteDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_cassettes", "cassettes", reader)
                else -> {
                    // Unrecognised keys are skipped together with their values instead of causing
                    // an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and raises a missing-property error,
        // except image, which just stays null; the JSON key cassettes feeds the constructor
        // parameter _cassettes.
        return CassetteGroup(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            image = image,
            _cassettes = cassettes ?: throw Util.missingProperty("_cassettes", "cassettes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CassetteGroup?) {
        // Null groups are rejected here, so callers that need null output must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("image")
        // The image key is always named, but whether a null image actually appears in the output
        // depends on the writer's serializeNulls setting.
        nullableImageAdapter.toJson(writer, value.image)

        writer.name("cassettes")
        listOfCassetteDataAdapter.toJson(writer, value._cassettes)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(CassetteGroup)"
}
