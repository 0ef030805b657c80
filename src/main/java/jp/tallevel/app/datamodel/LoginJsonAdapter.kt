/*
 * Converts Login to and from JSON, handing each property to an adapter obtained once from the
 * supplied Moshi instance. fromJson walks the object a single time and matches keys against a
 * fixed option list whose index picks the branch. It gathers values into local nullable variables
 * and builds Login only after the object closes, so it can report required keys that never
 * appeared. toJson writes all seven keys in a fixed order, including the two optional ones.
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
import jp.tallevel.datamodel.FaceResponse

class LoginJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Login>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on it: "new_user" is 2 and "face_response" is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authorization",
            "account", "new_user", "app_configurations", "sso", "original_response",
            "face_response")

    private val authorizationAdapter: JsonAdapter<Authorization> =
            moshi.adapter(Authorization::class.java, emptySet(), "authorization")

    private val authAccountAdapter: JsonAdapter<AuthAccount> =
            moshi.adapter(AuthAccount::class.java, emptySet(), "account")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "newUser")

    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
            moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

    private val listOfSsoAdapter: JsonAdapter<List<Sso>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Sso::class.java), emptySet(),
            "sso")

    /**
     * Unlike the required fields, a null result from this adapter is stored as is rather than
     * rejected.
     */
    private val nullableOriginalResponseAdapter: JsonAdapter<OriginalResponse?> =
            moshi.adapter(OriginalResponse::class.java, emptySet(), "originalResponse")

    private val nullableFaceResponseAdapter: JsonAdapter<FaceResponse?> =
            moshi.adapter(FaceResponse::class.java, emptySet(), "faceResponse")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Login").append(')')
    }

    override fun fromJson(reader: JsonReader): Login {
        // Every local starts null, so a required one still null after the loop means its key never
        // appeared.
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var newUser: Boolean? = null
        var appConfigurations: AppConfigurations? = null
        var sso: List<Sso>? = null
        var originalResponse: OriginalResponse? = null
        var faceResponse: FaceResponse? = null

        reader.beginObject()
        // A key that appears twice is decoded twice and the later value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null throws unexpectedNull here; this is
                // distinct from the missingProperty thrown later for an absent key, so
                // {"authorization": null} fails at this point.
                0 -> authorization = authorizationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorization", "authorization", reader)
                1 -> account = authAccountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("account", "account", reader)
                2 -> newUser = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("newUser", "new_user", reader)
                3 -> appConfigurations = appConfigurationsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appConfigurations", "app_configurations",
                                reader)
                4 -> sso = listOfSsoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sso", "sso", reader)
                // There is no null check here, so an explicit null and an absent key both leave
                // originalResponse null.
                5 -> originalResponse = nullableOriginalResponseAdapter.fromJson(reader)
                6 -> faceResponse = nullableFaceResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader on the next name, so extra keys
                    // do not disturb parsing.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before validation, so missing-key errors are raised only after the
        // whole object has been consumed.
        reader.endObject()
        // Any required local still null here means its key was absent, and it throws
        // missingProperty; the optional fields pass through as null.
        return Login(
            authorization = authorization ?: throw Util.missingProperty("authorization",
                    "authorization", reader),
            account = account ?: throw Util.missingProperty("account", "account", reader),
            newUser = newUser ?: throw Util.missingProperty("newUser", "new_user", reader),
            appConfigurations = appConfigurations ?: throw Util.missingProperty("appConfigurations",
                    "app_configurations", reader),
            sso = sso ?: throw Util.missingProperty("sso", "sso", reader),
            originalResponse = originalResponse,
            faceResponse = faceResponse
        )
    }

    override fun toJson(writer: JsonWriter, value_: Login?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key names match the options list, so whatever this writes can be read back by
        // fromJson.
        writer.beginObject()
        writer.name("authorization")
        authorizationAdapter.toJson(writer, value_.authorization)
        writer.name("account")
        authAccountAdapter.toJson(writer, value_.account)
        writer.name("new_user")
        booleanAdapter.toJson(writer, value_.newUser)
        writer.name("app_configurations")
        appConfigurationsAdapter.toJson(writer, value_.appConfigurations)
        writer.name("sso")
        listOfSsoAdapter.toJson(writer, value_.sso)
        // The optional keys are always named; whether a null value then appears as JSON null or is
        // dropped depends on the writer's serializeNulls setting.
        writer.name("original_response")
        nullableOriginalResponseAdapter.toJson(writer, value_.originalResponse)
        writer.name("face_response")
        nullableFaceResponseAdapter.toJson(writer, value_.faceResponse)
        writer.endObject()
    }
}
