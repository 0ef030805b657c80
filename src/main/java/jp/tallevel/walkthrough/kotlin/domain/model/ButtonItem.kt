/*
 * A Parcelable button spec whose title defaults to null, as on the GONE start-page button.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ButtonItem(
    val type: ButtonType,
    val title: String? = null
) : Parcelable
