/*
 * Converts a PictureCardStyle to and from a JSON object keyed by snake_case names. Reading stores
 * each field in a nullable local and builds the object only after the whole object is consumed, so
 * key order in the JSON does not matter. Writing emits all five keys in a fixed order. The
 * delegate adapters are fetched from Moshi once, at construction, and the boolean adapter serves
 * both flags.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.PictureCardStyle.ButtonStyle
import jp.tallevel.datamodel.PictureCardStyle.ColorStyle
import jp.tallevel.datamodel.PictureCardStyle.Position

class PictureCardStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PictureCardStyle>() {
    /**
     * selectName returns the index of a name in this list, so the order here must match the branch
     * numbers 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position", "display_title",
        "color_style", "button_style", "display_button")

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
        emptySet(), "position")

    /**
     * Shared by displayTitle and displayButton.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "displayTitle")

    private val colorStyleAdapter: JsonAdapter<ColorStyle> = moshi.adapter(ColorStyle::class.java,
        emptySet(), "colorStyle")

    private val buttonStyleAdapter: JsonAdapter<ButtonStyle> = moshi.adapter(ButtonStyle::class.java,
        emptySet(), "buttonStyle")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PictureCardStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): PictureCardStyle {
        var position: Position? = null
        var displayTitle: Boolean? = null
        var colorStyle: ColorStyle? = null
        var buttonStyle: ButtonStyle? = null
        var displayButton: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options.
            when (reader.selectName(options)) {
                // An explicit JSON null throws a JsonDataException naming both the property and
                // its JSON key. If a key appears twice, the later value overwrites the earlier
                // one.
                0 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                    "position", reader)
                1 -> displayTitle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayTitle",
                    "display_title", reader)
                2 -> colorStyle = colorStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorStyle",
                    "color_style", reader)
                3 -> buttonStyle = buttonStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonStyle",
                    "button_style", reader)
                4 -> displayButton = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayButton",
                    "display_button", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // parsing resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws, and the check runs in argument order. For example,
        // {"position":"center"} alone fails on displayTitle/display_title first.
        return PictureCardStyle(
            position = position ?: throw Util.missingProperty("position", "position", reader),
            displayTitle = displayTitle ?: throw Util.missingProperty("displayTitle", "display_title", reader),
            colorStyle = colorStyle ?: throw Util.missingProperty("colorStyle", "color_style", reader),
            buttonStyle = buttonStyle ?: throw Util.missingProperty("buttonStyle", "button_style", reader),
            displayButton = displayButton ?: throw Util.missingProperty("displayButton", "display_button", reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; nullable use goes through a
     * nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: PictureCardStyle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position")
        positionAdapter.toJson(writer, value.position)
        writer.name("display_title")
        booleanAdapter.toJson(writer, value.displayTitle)
        writer.name("color_style")
        colorStyleAdapter.toJson(writer, value.colorStyle)
        writer.name("button_style")
        buttonStyleAdapter.toJson(writer, value.buttonStyle)
        writer.name("display_button")
        booleanAdapter.toJson(writer, value.displayButton)
        writer.endObject()
    }
}
