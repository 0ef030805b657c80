/*
 * Converts Link to and from a JSON object with the keys web, url_scheme and layout, handing each
 * value to the adapter Moshi supplies for that child type. Reading fills three locals as matching
 * names appear and builds the Link once the object ends; writing emits all three names in a fixed
 * order.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class LinkJsonAdapter(moshi: Moshi) : JsonAdapter<Link>() {
    @Volatile
    private var constructorRef: Constructor<Link>? = null

    /**
     * selectName returns indices in this order, 0 web, 1 url_scheme, 2 layout, which the branches
     * in fromJson must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("web", "url_scheme", "layout")

    private val nullableWebAdapter: JsonAdapter<Link.Web?> =
        moshi.adapter(Link.Web::class.java, emptySet(), "_web")

    private val nullableUrlSchemeAdapter: JsonAdapter<Link.UrlScheme?> =
        moshi.adapter(Link.UrlScheme::class.java, emptySet(), "_urlScheme")

    private val nullableLayoutAdapter: JsonAdapter<Link.Layout?> =
        moshi.adapter(Link.Layout::class.java, emptySet(), "_layout")

    override fun toString(): String {
        // 26 is the length of "GeneratedJsonAdapter(Link)", so the builder never has to grow.
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Link").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Link {
        var web_: Link.Web? = null
        var urlScheme: Link.UrlScheme? = null
        var layout: Link.Layout? = null

        reader.beginObject()
        // A missing key leaves its local null; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> web_ = nullableWebAdapter.fromJson(reader)
                1 -> urlScheme = nullableUrlSchemeAdapter.fromJson(reader)
                2 -> layout = nullableLayoutAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // _additionalInfo takes its default of null, so value on a parsed Link carries no extra
        // info.
        return Link(web_, urlScheme, layout)
    }

    /**
     * A null Link is refused, while null children are passed on to their own adapters.
     */
    override fun toJson(writer: JsonWriter, value_: Link?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("web")
        nullableWebAdapter.toJson(writer, value_._web)

        writer.name("url_scheme")
        nullableUrlSchemeAdapter.toJson(writer, value_._urlScheme)

        writer.name("layout")
        nullableLayoutAdapter.toJson(writer, value_._layout)

        writer.endObject()
    }
}
