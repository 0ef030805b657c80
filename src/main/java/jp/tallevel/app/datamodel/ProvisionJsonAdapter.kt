/*
 * Converts Provision to and from a JSON object, handing each property to a Moshi adapter resolved
 * once per instance. Reading walks the object key by key against a fixed options table and keeps
 * values in local nullable slots. Provision is built only after the object closes. Writing emits
 * all seven keys in one fixed order.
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

class ProvisionJsonAdapter(moshi: Moshi) : JsonAdapter<Provision>() {

    /**
     * The capacity 31 equals the length of the built text, GeneratedJsonAdapter(Provision), so the
     * builder never grows.
     */
    override fun toString(): String = StringBuilder(31).apply {
        append("GeneratedJsonAdapter(").append("Provision").append(')')
    }.toString()

    /**
     * selectName returns a position in this list, so its order must match branches 0 to 6 in
     * fromJson; unlisted names yield -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "authorization", "account", "new_user", "app_configurations", "sso",
            "original_response", "face_response"
        )

    /**
     * The third argument names the property, so Moshi error messages point to it.
     */
    private val authorizationAdapter: JsonAdapter<Authorization> =
        moshi.adapter(Authorization::class.java, emptySet(), "authorization")
    private val authAccountAdapter: JsonAdapter<AuthAccount> =
        moshi.adapter(AuthAccount::class.java, emptySet(), "account")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "newUser")
    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
        moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")
    /**
     * Types.newParameterizedType builds the List<Sso> type, which a plain class literal cannot
     * express.
     */
    private val nullableListOfSsoAdapter: JsonAdapter<List<Sso>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Sso::class.java), emptySet(), "sso"
        )
    private val nullableOriginalResponseAdapter: JsonAdapter<OriginalResponse?> =
        moshi.adapter(OriginalResponse::class.java, emptySet(), "originalResponse")
    private val nullableFaceResponseAdapter: JsonAdapter<FaceResponse?> =
        moshi.adapter(FaceResponse::class.java, emptySet(), "faceResponse")

    override fun fromJson(reader: JsonReader): Provision {
        // Null here means the key has not been seen yet; a repeated key overwrites the earlier
        // value, so the last occurrence wins.
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var newUser: Boolean? = null
        var appConfigurations: AppConfigurations? = null
        var sso: List<Sso>? = null
        var originalResponse: OriginalResponse? = null
        var faceResponse: FaceResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required properties reject an explicit JSON null at once, naming both the Kotlin
                // property and the JSON key.
                0 ->
                    authorization = authorizationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "authorization", "authorization", reader
                        )
                1 ->
                    account = authAccountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "account", "account", reader
                        )
                2 ->
                    newUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "newUser", "new_user", reader
                    )
                3 ->
                    appConfigurations = appConfigurationsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("appConfigurations", "app_configurations", reader)
                // Optional properties treat null and absence alike; both leave the local null.
                4 -> sso = nullableListOfSsoAdapter.fromJson(reader)
                5 -> originalResponse = nullableOriginalResponseAdapter.fromJson(reader)
                6 -> faceResponse = nullableFaceResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name then value, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent required keys are caught only here, after the whole object is read. Example:
        // {"authorization":{…},"account":{…},"new_user":true} arrives with appConfigurations still
        // null, so missingProperty is thrown naming app_configurations.
        return Provision(
            authorization = authorization
                ?: throw Util.missingProperty("authorization", "authorization", reader),
            account = account ?: throw Util.missingProperty("account", "account", reader),
            newUser = newUser
                ?: throw Util.missingProperty("newUser", "new_user", reader),
            appConfigurations = appConfigurations
                ?: throw Util.missingProperty("appConfigurations", "app_configurations", reader),
            sso = sso,
            originalResponse = originalResponse,
            faceResponse = faceResponse
        )
    }

    override fun toJson(writer: JsonWriter, value_: Provision?) {
        // A null Provision is refused here; wrapping with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The nullable adapters receive null for absent optionals, and the writer's null settings
        // decide what appears.
        writer.beginObject()
        with(writer) {
            name("authorization")
            authorizationAdapter.toJson(this, value_.authorization)
            name("account")
            authAccountAdapter.toJson(this, value_.account)
            name("new_user")
            booleanAdapter.toJson(this, value_.newUser)
            name("app_configurations")
            appConfigurationsAdapter.toJson(this, value_.appConfigurations)
            name("sso")
            nullableListOfSsoAdapter.toJson(this, value_.sso)
            name("original_response")
            nullableOriginalResponseAdapter.toJson(this, value_.originalResponse)
            name("face_response")
            nullableFaceResponseAdapter.toJson(this, value_.faceResponse)
        }
        writer.endObject()
    }
}
