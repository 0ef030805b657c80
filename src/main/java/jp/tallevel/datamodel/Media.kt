package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Media(
  val file: Uri,
  val thumbnail: Uri,
  val type: String,
  val width: Int,
  val height: Int
) : DataModel, Parcelable {

  // Matches the @Json name of a MediaType constant, or its enum name when it has none.
  val mediaType: MediaType get() {
    // Falls back to UNKNOWN when no constant matches, so unexpected type strings never throw.
    return MediaType.values().firstOrNull { type ->
      val field = MediaType::class.java.getField(type.name)
      val annotation = field.getAnnotation(Json::class.java)
      return@firstOrNull if (annotation != null) annotation.name == this.type else type.name == this.type
    } ?: MediaType.UNKNOWN
  }
}
