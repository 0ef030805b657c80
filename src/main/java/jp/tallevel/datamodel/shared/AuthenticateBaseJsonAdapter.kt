/*
 * Converts between JSON objects and AuthenticateBase using Moshi. Reading walks the object's keys
 * once, matches each against a fixed name table and hands the value to the nested adapter for that
 * property. Unknown keys are discarded, and every property except original_response must be
 * present and non-null or reading fails. Writing emits all six keys in a fixed order, each through
 * the same nested adapters, so the output uses the same snake_case names the reader expects.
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

class AuthenticateBaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthenticateBase>() {

    /**
     * The order of these names fixes the indices selectName returns in fromJson, from 0 for
     * "authorization" to 5 for "original_response"; reordering them without changing the when
     * branches would assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authorization", "account",
        "new_user", "app_configurations", "sso", "original_response")

    private val authorizationAdapter: JsonAdapter<Authorization> =
        moshi.adapter(Authorization::class.java, emptySet(), "authorization")
    private val authAccountAdapter: JsonAdapter<AuthAccount> =
        moshi.adapter(AuthAccount::class.java, emptySet(), "account")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "newUser")
    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
        moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")
    /**
     * Types.newParameterizedType builds the List<SsoBase> type so Moshi can find an adapter for
     * the list's element type.
     */
    private val listOfSsoBaseAdapter: JsonAdapter<List<SsoBase>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SsoBase::class.java), emptySet(), "sso")
    private val nullableOriginalResponseBaseAdapter: JsonAdapter<OriginalResponseBase?> =
        moshi.adapter(OriginalResponseBase::class.java, emptySet(), "originalResponse")

    override fun fromJson(reader: JsonReader): AuthenticateBase {
        // Each local starts null so the code can tell afterwards which keys were seen; if a key
        // appears twice, the later value overwrites the earlier one.
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var newUser: Boolean? = null
        var appConfigurations: AppConfigurations? = null
        var sso: List<SsoBase>? = null
        var originalResponse: OriginalResponseBase? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A return of -1 means the key is not in options, so both the name and its whole value
            // are skipped rather than failing.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required property is reported as unexpectedNull,
                    // which is separate from the missingProperty error raised when the key is
                    // absent.
                    authorization = authorizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorization", "authorization", reader)
                }
                1 -> {
                    account = authAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account", "account", reader)
                }
                2 -> {
                    newUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newUser", "new_user", reader)
                }
                3 -> {
                    appConfigurations = appConfigurationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appConfigurations", "app_configurations", reader)
                }
                4 -> {
                    sso = listOfSsoBaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sso", "sso", reader)
                }
                5 -> {
                    // This is the only property that accepts a JSON null; it is stored without a
                    // check.
                    originalResponse = nullableOriginalResponseBaseAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required properties still null after the whole object is read throw missingProperty;
        // originalResponse is simply left null when its key never appeared.
        return AuthenticateBase(
            authorization = authorization ?: throw Util.missingProperty("authorization", "authorization", reader),
            account = account ?: throw Util.missingProperty("account", "account", reader),
            newUser = newUser ?: throw Util.missingProperty("newUser", "new_user", reader),
            appConfigurations = appConfigurations ?: throw Util.missingProperty("appConfigurations", "app_configurations", reader),
            sso = sso ?: throw Util.missingProperty("sso", "sso", reader),
            originalResponse = originalResponse
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthenticateBase?
    ): Unit {
        // Only non-null values can be written; nullable writes need the nullSafe wrapper named in
        // the message.
        if (value_ == null) {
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
        writer.name("sso")
        listOfSsoBaseAdapter.toJson(writer, value_.sso)
        writer.name("original_response")
        // The key is always written, and a null originalResponse is passed to the nullable adapter
        // as is.
        nullableOriginalResponseBaseAdapter.toJson(writer, value_.originalResponse)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 38 matches the final text exactly: 21 characters for
        // "GeneratedJsonAdapter(", 16 for "AuthenticateBase" and 1 for ')'.
        val builder = StringBuilder(38)
        builder.append("GeneratedJsonAdapter(").append("AuthenticateBase").append(')')
        return builder.toString()
    }

}
