/*
 * A model with no fields that any JSON object maps to.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
class Empty : DataModel
