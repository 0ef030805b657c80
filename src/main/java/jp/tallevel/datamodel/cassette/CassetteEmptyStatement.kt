/*
 * Parcelable cassette model with optional rich-text heading and message.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CassetteEmptyStatement(
    val heading: RichText?,
    val message: RichText?,
) : CassetteDataModel, Parcelable
