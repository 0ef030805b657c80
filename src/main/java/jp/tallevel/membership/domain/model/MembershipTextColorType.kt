/*
 * Describes whether membership card text is white or black, and resolves each choice to a color
 * and a shadow flag read from resources.
 */
package jp.tallevel.membership.domain.model

import java.util.Locale

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * 会員証の文字色種別
 */
enum class MembershipTextColorType {
    WHITE,
    BLACK,
    UNKNOWN;

    /**
     * UNKNOWN falls back to the white text resources, here and in hasShadow, so an unrecognized
     * value renders like WHITE.
     */
    val color: Int
        get() {
            return when (this) {
                WHITE ->
                    ResourceUtils.getColor(R.color.MembershipCardWhiteTextColor)
                BLACK ->
                    ResourceUtils.getColor(R.color.MembershipCardBlackTextColor)
                UNKNOWN ->
                    ResourceUtils.getColor(R.color.MembershipCardWhiteTextColor)
            }
        }

    /**
     * Each case reads a boolean resource, so whether text gets a shadow is set per color in
     * resources, not in code.
     */
    val hasShadow: Boolean
        get() {
            return when (this) {
                WHITE ->
                    ResourceUtils.getBoolean(R.bool.MembershipCardWhiteTextHasShadow)
                BLACK ->
                    ResourceUtils.getBoolean(R.bool.MembershipCardBlackTextHasShadow)
                UNKNOWN ->
                    ResourceUtils.getBoolean(R.bool.MembershipCardWhiteTextHasShadow)
            }
        }

    companion object {
        fun of(textColorTypeStr: String): MembershipTextColorType {
            // "Black" becomes BLACK, and any text other than white or black, in any case, is
            // logged and becomes UNKNOWN.
            return when (textColorTypeStr.uppercase(Locale.getDefault())) {
                "WHITE" -> WHITE
                "BLACK" -> BLACK
                else -> {
                    MGReLogger.w("unknown text color type detected: $textColorTypeStr")
                    UNKNOWN
                }
            }
        }
    }
}
