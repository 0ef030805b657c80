/*
 * Holds a code and PIN pair, and description formats both into the code_pin_description string
 * resource.
 */
package jp.tallevel.membership.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

data class CodePinViewModel(
    val code: String,
    val pin: String,
) {
    val description: String
        get() = ResourceUtils.getString(R.string.code_pin_description, code, pin)
}
