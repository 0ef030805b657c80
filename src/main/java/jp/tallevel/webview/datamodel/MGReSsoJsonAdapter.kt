/*
 * Converts MGReSso to and from JSON with Moshi, using four fixed property names. fromJson walks
 * the object once, storing each recognised field and skipping unknown ones, while a bit mask
 * records which of the defaulted properties actually appeared. When all of them were present, it
 * calls the primary constructor directly. Otherwise it looks up, once, the constructor that takes
 * the mask and fills in defaults, and caches that handle for later calls. toJson writes all four
 * properties in declaration order.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DeprecatedCallableAddReplaceWith")
public class MGReSsoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MGReSso>() {

    /**
     * The position of each name here is the index selectName returns below, so reordering the
     * names would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "domain", "queryParameters",
        "headers", "cookies"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "domain")

    private val nullableMapOfStringStringAdapter =
        moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(
                Map::class.java, String::class.java,
                String::class.java
            ), emptySet(), "queryParameters"
        )

    private val nullableListOfMGReCookieAdapter =
        moshi.adapter<List<MGReCookie>>(
            Types.newParameterizedType(
                List::class.java, MGReCookie::class.java
            ), emptySet(), "cookies"
        )

    /**
     * Volatile lets a constructor found by one thread be seen by others; if two threads race, each
     * may do the lookup, which only repeats the same reflection.
     */
    @Volatile
    private var constructorRef: Constructor<MGReSso>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(")
        append("MGReSso")
        append(')')
    }

    override fun fromJson(reader: JsonReader): MGReSso? {
        var domain: String? = null

        var queryParameters: Map<String, String>? = null

        var headers: Map<String, String>? = null

        var cookies: List<MGReCookie>? = null

        // The mask starts with every bit set. Bits 1, 2 and 3 stand for queryParameters, headers
        // and cookies and are cleared when that property is read; a bit still set tells the
        // defaulting constructor to use that property's default.
        var index = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any property throws instead of falling back to the
                // default, because only an absent property gets the default. If a name appears
                // twice, the later value wins.
                0 -> domain = (this.nullableStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("domain", "domain", reader))
                1 -> {
                    queryParameters = this.nullableMapOfStringStringAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "queryParameters",
                        "queryParameters",
                        reader
                    )

                    index = index and 0x00000002.inv()
                }
                2 -> {
                    headers = this.nullableMapOfStringStringAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "headers",
                        "headers",
                        reader
                    )

                    index = index and 0x00000004.inv()
                }
                3 -> {
                    cookies = this.nullableListOfMGReCookieAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "cookies",
                        "cookies",
                        reader
                    )

                    index = index and 0x00000008.inv()
                }
            }
        }
        reader.endObject()

        // 0xfffffff1 is -1 with bits 1 to 3 cleared, so this value is reached only when all three
        // defaulted properties appeared. For example, JSON with only domain and headers leaves
        // index at 0xfffffffb, so the reflective path runs with queryParameters and cookies
        // defaulted.
        return if (index == 0xfffffff1.toInt()) {
            // Non-null value `... as Type` ensures there's a check for every parameter
            MGReSso(domain ?: throw Util.missingProperty("domain", "domain", reader),
                queryParameters as Map<String, String>,
                headers as Map<String, String>, cookies as List<MGReCookie>)
        } else {
            // Reflection lets the synthetic constructor apply defaults for missing properties
            val localConstructor: Constructor<MGReSso> = this.constructorRef
                ?: MGReSso::class.java.getDeclaredConstructor(
                    String::class.java,
                    Map::class.java,
                    Map::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // domain has no default, so a missing domain throws in both branches; the trailing
            // null fills the constructor's marker parameter.
            localConstructor.newInstance(domain ?: throw Util.missingProperty("domain", "domain", reader), queryParameters, headers, cookies, index,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MGReSso?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even when empty, so the output always has all four keys, for
        // example {"domain":"x","queryParameters":{},"headers":{},"cookies":[]}.
        writer.beginObject()
        writer.name("domain")
        this.nullableStringAdapter.toJson(writer, value.domain)

        writer.name("queryParameters")
        this.nullableMapOfStringStringAdapter.toJson(writer, value.queryParameters)

        writer.name("headers")
        this.nullableMapOfStringStringAdapter.toJson(writer, value.headers)

        writer.name("cookies")
        this.nullableListOfMGReCookieAdapter.toJson(writer, value.cookies)

        writer.endObject()
    }
}
