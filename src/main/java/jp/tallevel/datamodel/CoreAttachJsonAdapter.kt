/*
 * Converts CoreAttach to and from a JSON object whose only recognised key is "attached_user",
 * handing the nested value to a Moshi adapter for CoreAttach.AttachedUser. Reading and writing
 * both go through that one delegate, so its handling of JSON null decides what attachedUser
 * becomes.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import kotlin.collections.emptySet

public class CoreAttachJsonAdapter(moshi: Moshi) : JsonAdapter<CoreAttach>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attached_user")

  private val nullableAttachedUserAdapter: JsonAdapter<CoreAttach.AttachedUser?> =
      moshi.adapter(CoreAttach.AttachedUser::class.java, emptySet(), "attachedUser")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CoreAttach").append(')')
    }

  public override fun fromJson(reader: JsonReader): CoreAttach {
    // Stays null when the key never appears, so a missing "attached_user" yields a CoreAttach with
    // a null attachedUser rather than an error.
    var attachedUser: CoreAttach.AttachedUser? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (only 0 here) or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> attachedUser = nullableAttachedUserAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CoreAttach(
        attachedUser = attachedUser
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CoreAttach?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attached_user")
    // The name is written on every call, whatever attachedUser holds.
    nullableAttachedUserAdapter.toJson(writer, value_.attachedUser)
    writer.endObject()
  }
}
