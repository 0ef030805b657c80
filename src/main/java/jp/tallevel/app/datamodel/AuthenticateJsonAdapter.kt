/*
 * Converts Authenticate to and from JSON with Moshi. Each property has its own delegate adapter,
 * built once from the Moshi instance when the adapter is constructed. fromJson streams the
 * object's names against a fixed option list, keeps each value in a local variable, and builds the
 * Authenticate only after the whole JSON object has been read. toJson writes the six names in a
 * fixed order, including the two optional ones.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization

class AuthenticateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Authenticate>() {
    /**
     * selectName returns an index into this list, so the branch numbers in fromJson depend on its
     * order. Adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "authorization",
        "account",
        "new_user",
        "app_configurations",
        "sso",
        "original_response"
    )
    /**
     * The last argument names the property in Moshi's lookup error messages. The empty set means
     * no qualifier annotations are applied.
     */
    private val authorizationAdapter: JsonAdapter<Authorization> =
        moshi.adapter(
            Authorization::class.java,
            emptySet(),
            "authorization"
        )

    private val authAccountAdapter: JsonAdapter<AuthAccount> = moshi.adapter(
        AuthAccount::class.java,
        emptySet(),
        "account"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "newUser"
    )

    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
        moshi.adapter(
            AppConfigurations::class.java,
            emptySet(),
            "appConfigurations"
        )

    /**
     * Built from a parameterized List<Sso> type so Moshi picks its collection adapter. A null
     * result is stored as it is.
     */
    private val nullableListOfSsoAdapter: JsonAdapter<List<Sso>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Sso::class.java
            ),
            emptySet(),
            "sso"
        )

    private val nullableOriginalResponseAdapter: JsonAdapter<OriginalResponse?> =
        moshi.adapter(
            OriginalResponse::class.java,
            emptySet(),
            "originalResponse"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"Authenticate"})"
    }

    override fun fromJson(reader: JsonReader): Authenticate {
        // Every value starts as null. After the loop, a required value that is still null means
        // its key never appeared.
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var newUser: Boolean? = null
        var appConfigurations: AppConfigurations? = null
        var sso: List<Sso>? = null
        var originalResponse: OriginalResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails at once with unexpectedNull.
                // The error names both the Kotlin property and the JSON key.
                0 -> authorization = authorizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "authorization",
                    "authorization",
                    reader
                )
                1 -> account = authAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "account",
                    "account",
                    reader
                )
                2 -> newUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "newUser",
                    "new_user",
                    reader
                )
                3 -> appConfigurations = appConfigurationsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "appConfigurations",
                        "app_configurations",
                        reader
                    )
                // Optional properties accept a JSON null and keep it. If a key appears twice, the
                // later value overwrites the earlier one, for required properties too.
                4 -> sso = nullableListOfSsoAdapter.fromJson(reader)
                5 -> originalResponse = nullableOriginalResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName has to come before
                    // skipValue. For example, an extra "session" key is dropped along with its
                    // value.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before validation, so a missing property is reported only after the
        // whole object has been consumed.
        reader.endObject()

        // A required value that is still null raises missingProperty here. sso and
        // originalResponse simply stay null when they are absent.
        val result = Authenticate(
            authorization = authorization ?: throw Util.missingProperty(
                "authorization",
                "authorization",
                reader
            ),
            account = account ?: throw Util.missingProperty("account", "account", reader),
            newUser = newUser ?: throw Util.missingProperty(
                "newUser",
                "new_user",
                reader
            ),
            appConfigurations = appConfigurations ?: throw Util.missingProperty(
                    "appConfigurations",
                    "app_configurations", reader),
            sso = sso,
            originalResponse = originalResponse
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Authenticate?) {
        // The adapter itself never writes a whole Authenticate as JSON null.
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authorization")
        authorizationAdapter.toJson(writer, value_.authorization)
        writer.name("account")
        authAccountAdapter.toJson(writer, value_.account)
        writer.name("new_user")
        booleanAdapter.toJson(writer, value_.newUser)
        writer.name("app_configurations")
        appConfigurationsAdapter.toJson(writer, value_.appConfigurations)
        // The sso and original_response names are written even when their values are null. Whether
        // they appear as JSON null or are dropped depends on the writer's serializeNulls setting.
        writer.name("sso")
        nullableListOfSsoAdapter.toJson(writer, value_.sso)
        writer.name("original_response")
        nullableOriginalResponseAdapter.toJson(writer, value_.originalResponse)
        writer.endObject()
    }
}
