/*
 * Converts LoginBase to and from a JSON object with Moshi, handing each nested field to a delegate
 * adapter that is looked up once from the Moshi instance at construction. fromJson matches each
 * key against a fixed options table by index, keeps values in local variables, and builds
 * LoginBase only after the object closes. It throws if any of the five required fields is absent
 * or comes back null from its delegate, while original_response and face_response may be missing
 * or null. toJson writes all seven keys in a fixed order.
 */
package jp.tallevel.datamodel.shared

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

class LoginBaseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginBase>() {
    /**
     * The index of each key here is the branch number in fromJson's when, so "new_user" is 2 and
     * "face_response" is 6. Reordering these keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authorization", "account",
        "new_user", "app_configurations", "sso", "original_response", "face_response")

    private val authorizationAdapter: JsonAdapter<Authorization>
        = moshi.adapter(Authorization::class.java, emptySet(), "authorization")

    private val authAccountAdapter: JsonAdapter<AuthAccount>
        = moshi.adapter(AuthAccount::class.java, emptySet(), "account")

    /**
     * javaPrimitiveType is non-null for Boolean, so the !! does not throw here.
     */
    private val booleanAdapter: JsonAdapter<Boolean>
        = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "newUser")

    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations>
        = moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

    /**
     * Building the parameterized List type lets Moshi pick an element adapter for SsoBase instead
     * of treating the value as a raw list.
     */
    private val listOfSsoBaseAdapter: JsonAdapter<List<SsoBase>>
        = moshi.adapter(Types.newParameterizedType(List::class.java, SsoBase::class.java), emptySet(),
        "sso")

    private val originalResponseBaseAdapter: JsonAdapter<OriginalResponseBase>
        = moshi.adapter(OriginalResponseBase::class.java, emptySet(), "originalResponse")

    private val faceResponseAdapter: JsonAdapter<FaceResponse>
        = moshi.adapter(FaceResponse::class.java, emptySet(), "faceResponse")

    override fun toString(): String {
        // The capacity matches the result's length: 21 characters for "GeneratedJsonAdapter(", 9
        // for "LoginBase" and 1 for ")" make 31.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("LoginBase").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LoginBase {
        // The locals start as null so that, after the loop, a key that never appeared can be told
        // apart. A key that appears twice keeps its last value.
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var newUser: Boolean? = null
        var appConfigurations: AppConfigurations? = null
        var sso: List<SsoBase>? = null
        var originalResponse: OriginalResponseBase? = null
        var faceResponse: FaceResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's value must also be consumed, or the next
                    // hasNext/selectName would read that value as if it were a name.
                    reader.skipValue()
                }
                // For required fields, a null from the delegate is rejected at once, and the error
                // names both the Kotlin property and the JSON key.
                0 -> authorization = authorizationAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("authorization", "authorization", reader)
                1 -> account = authAccountAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("account", "account", reader)
                2 -> newUser = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("newUser", "new_user", reader)
                3 -> appConfigurations = appConfigurationsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("appConfigurations", "app_configurations", reader)
                4 -> sso = listOfSsoBaseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sso", "sso", reader)
                // The optional fields have no null check, so a JSON null or an absent key leaves
                // them null.
                5 -> originalResponse = originalResponseBaseAdapter.fromJson(reader)
                6 -> faceResponse = faceResponseAdapter.fromJson(reader)
            }
        }
        // The whole object is consumed before the result is built, so the reader is left after the
        // closing brace.
        reader.endObject()
        // A required local that is still null here means its key never appeared. For example,
        // input holding only "authorization" fails with missingProperty for "account".
        return LoginBase(
            authorization = authorization ?: throw
            Util.missingProperty("authorization", "authorization", reader),
            account = account ?: throw Util.missingProperty("account", "account", reader),
            newUser = newUser ?: throw Util.missingProperty("newUser", "new_user", reader),
            appConfigurations = appConfigurations ?: throw Util.missingProperty("appConfigurations",
                "app_configurations", reader),
            sso = sso ?: throw Util.missingProperty("sso", "sso", reader),
            originalResponse = originalResponse,
            faceResponse = faceResponse
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginBase?) {
        // A null value is rejected here, and a caller needing JSON null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The optional fields are handed to their delegates even when null, so their keys are
        // always written.
        writer.beginObject()
        writer.name("authorization")
        authorizationAdapter.toJson(writer, value.authorization)
        writer.name("account")
        authAccountAdapter.toJson(writer, value.account)
        writer.name("new_user")
        booleanAdapter.toJson(writer, value.newUser)
        writer.name("app_configurations")
        appConfigurationsAdapter.toJson(writer, value.appConfigurations)
        writer.name("sso")
        listOfSsoBaseAdapter.toJson(writer, value.sso)
        writer.name("original_response")
        originalResponseBaseAdapter.toJson(writer, value.originalResponse)
        writer.name("face_response")
        faceResponseAdapter.toJson(writer, value.faceResponse)
        writer.endObject()
    }
}
