/*
 * Content kinds decoded from "news" and "webview", plus UNKNOWN, which has no JSON name.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

import jp.tallevel.core.data.DataModel

public enum class ContentType : DataModel {
  @Json(name = "news")
  NEWS,
  @Json(name = "webview")
  WEBVIEW,
  UNKNOWN,
}
