/*
 * Converts CustomAuthenticate to and from one JSON object. The constructor gets one delegate
 * adapter per property from the given Moshi instance. fromJson walks the object's keys and routes
 * each one through its delegate into a local nullable slot. Only after endObject does it build the
 * data class, failing on any required property it never saw. toJson writes all seven keys back in
 * a fixed order with the same delegates, so both directions share the snake_case names.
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

/**
 * [JsonAdapter] for [CustomAuthenticate].
 */
class CustomAuthenticateJsonAdapter(moshi: Moshi) : JsonAdapter<CustomAuthenticate>() {
  /**
   * Key order here sets the indices that selectName returns, from authorization at 0 to
   * face_response at 6. The when branches in fromJson depend on this exact order, so reordering
   * either side sends values to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authorization", "account",
      "new_user", "app_configurations", "sso", "original_response", "face_response")

  /**
   * The third argument to each moshi.adapter call names the property for Moshi's error messages.
   */
  private val authorizationAdapter: JsonAdapter<Authorization> =
      moshi.adapter(Authorization::class.java, emptySet(), "authorization")

  private val authAccountAdapter: JsonAdapter<AuthAccount> =
      moshi.adapter(AuthAccount::class.java, emptySet(), "account")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "newUser")

  private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
      moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

  private val listOfSsoAdapter: JsonAdapter<List<Sso>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Sso::class.java), emptySet(),
          "sso")

  /**
   * Typed as nullable so that a JSON null for original_response is kept as null instead of raising
   * an error; face_response below works the same way.
   */
  private val nullableOriginalResponseAdapter: JsonAdapter<OriginalResponse?> =
      moshi.adapter(OriginalResponse::class.java, emptySet(), "originalResponse")

  private val nullableFaceResponseAdapter: JsonAdapter<FaceResponse?> =
      moshi.adapter(FaceResponse::class.java, emptySet(), "faceResponse")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CustomAuthenticate").append(')') }

  /**
   * Each local starts as null, so after the loop null means the key never appeared or, for the two
   * optional fields, was explicitly null. If a key repeats, the later value overwrites the earlier
   * one.
   */
  override fun fromJson(reader: JsonReader): CustomAuthenticate = reader.run {
    var authorization1: Authorization? = null
    var account1: AuthAccount? = null
    var newUser1: Boolean? = null
    var appConfigurations1: AppConfigurations? = null
    var sso1: List<Sso>? = null
    var originalResponse1: OriginalResponse? = null
    var faceResponse1: FaceResponse? = null

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        // A required key that is present with a JSON null fails at once. For example, {"new_user":
        // null} throws unexpectedNull naming newUser and new_user before the rest of the object is
        // read.
        0 -> authorization1 = authorizationAdapter.fromJson(this) ?: throw
            Util.unexpectedNull("authorization", "authorization", this)
        1 -> account1 = authAccountAdapter.fromJson(this) ?: throw Util.unexpectedNull("account",
            "account", this)
        2 -> newUser1 = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("newUser",
            "new_user", this)
        3 -> appConfigurations1 = appConfigurationsAdapter.fromJson(this) ?: throw
            Util.unexpectedNull("appConfigurations", "app_configurations", this)
        4 -> sso1 = listOfSsoAdapter.fromJson(this) ?: throw Util.unexpectedNull("sso", "sso", this)
        5 -> originalResponse1 = nullableOriginalResponseAdapter.fromJson(this)
        6 -> faceResponse1 = nullableFaceResponseAdapter.fromJson(this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Missing-key checks run only here, after the whole object is consumed. An otherwise complete
    // object without sso fails with missingProperty for sso, while absent optional fields simply
    // become null.
    val result = CustomAuthenticate(
        authorization = authorization1 ?: throw Util.missingProperty("authorization", "authorization",
            this),
        account = account1 ?: throw Util.missingProperty("account", "account", this),
        newUser = newUser1 ?: throw Util.missingProperty("newUser", "new_user", this),
        appConfigurations = appConfigurations1 ?: throw Util.missingProperty("appConfigurations",
            "app_configurations", this),
        sso = sso1 ?: throw Util.missingProperty("sso", "sso", this),
        originalResponse = originalResponse1,
        faceResponse = faceResponse1
    )
    result
  }

  /**
   * A null value must be wrapped with nullSafe() first. Otherwise one object is written with every
   * key, always in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: CustomAuthenticate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("authorization")
      authorizationAdapter.toJson(writer, value_.authorization)
      name("account")
      authAccountAdapter.toJson(writer, value_.account)
      name("new_user")
      booleanAdapter.toJson(writer, value_.newUser)
      name("app_configurations")
      appConfigurationsAdapter.toJson(writer, value_.appConfigurations)
      name("sso")
      listOfSsoAdapter.toJson(writer, value_.sso)
      name("original_response")
      // Null optional values are passed to the nullable adapters rather than skipped, so their key
      // is still written before them.
      nullableOriginalResponseAdapter.toJson(writer, value_.originalResponse)
      name("face_response")
      nullableFaceResponseAdapter.toJson(writer, value_.faceResponse)
      endObject()
    }
  }
}
