/*
 * Converts Account to and from a JSON object with five snake_case keys using Moshi. fromJson
 * matches each key against a fixed options table and passes its value to the adapter for that
 * field; keys can come in any order. members_card and account must be present and non-null, the
 * other three may be null or absent, and unknown keys are skipped. toJson always writes all five
 * keys in one fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Account>() {
    /**
     * The position of each name here is the index that selectName returns, which means 0 to 4 in
     * the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("members_card", "point",
        "account", "original_response", "cpfs_response")

    private val membersCardAdapter: JsonAdapter<Account.MembersCard> =
        moshi.adapter(Account.MembersCard::class.java, emptySet(), "membersCard")

    private val nullablePointAdapter: JsonAdapter<Account.Point?> =
        moshi.adapter(Account.Point::class.java, emptySet(), "point")

    private val authAccountAdapter: JsonAdapter<AuthAccount> =
        moshi.adapter(AuthAccount::class.java, emptySet(), "account")

    /**
     * original_response is read as Any?, so any JSON value is kept in Moshi's generic form, such
     * as maps and lists, without a fixed type.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "originalResponse")

    private val nullableCpFsResponseAdapter: JsonAdapter<Account.CpFsResponse?> =
        moshi.adapter(Account.CpFsResponse::class.java, emptySet(), "cpFsResponse")

    override fun fromJson(reader: JsonReader): Account {
        reader.beginObject()

        // Every field starts as null, and a key that appears twice keeps its last value.
        var membersCard: Account.MembersCard? = null
        var point: Account.Point? = null
        var account: AuthAccount? = null
        var originalResponse: Any? = null
        var cpFsResponse: Account.CpFsResponse? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = membersCardAdapter.fromJson(reader)
                    // An explicit null for a required key fails as soon as it is read.
                    if (value == null) {
                        throw Util.unexpectedNull("membersCard", "members_card", reader)
                    } else {
                        membersCard = value
                    }
                }
                1 -> {
                    val value = nullablePointAdapter.fromJson(reader)
                    point = value
                }
                2 -> {
                    val value = authAccountAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("account", "account", reader)
                    } else {
                        account = value
                    }
                }
                3 -> {
                    val value = nullableAnyAdapter.fromJson(reader)
                    originalResponse = value
                }
                4 -> {
                    val value = nullableCpFsResponseAdapter.fromJson(reader)
                    cpFsResponse = value
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A required key that never appeared fails only after the whole object has been read.
        if (membersCard == null) {
            throw Util.missingProperty("membersCard", "members_card", reader)
        }
        if (account == null) {
            throw Util.missingProperty("account", "account", reader)
        }

        return Account(membersCard, point, account, originalResponse, cpFsResponse)
    }

    override fun toJson(writer: JsonWriter, value_: Account?) {
        // A null Account is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("members_card")
        membersCardAdapter.toJson(writer, value_.membersCard)
        writer.name("point")
        nullablePointAdapter.toJson(writer, value_.point)
        writer.name("account")
        authAccountAdapter.toJson(writer, value_.account)
        writer.name("original_response")
        nullableAnyAdapter.toJson(writer, value_.originalResponse)
        writer.name("cpfs_response")
        nullableCpFsResponseAdapter.toJson(writer, value_.cpFsResponse)
        writer.endObject()
    }

    /**
     * 29 is the exact length of "GeneratedJsonAdapter(Account)": 21 characters of prefix, 7 for
     * Account and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Account").append(')')
    }
}
