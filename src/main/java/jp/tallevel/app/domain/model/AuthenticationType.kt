/*
 * Reads the configured membership authentication scheme from an integer resource and maps it to
 * one of three constants, each with a Japanese display label. Every access to the companion
 * property re-reads the resource, and a code other than 1, 2 or 3 throws IllegalArgumentException.
 */
package jp.tallevel.app.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.str.ResourceUtils

enum class AuthenticationType(var code: Int) : DataModel {
    AutoCode(1),            // 本会員方式
    GuestRegular(2),        // ゲスト・本会員方式
    ProvisionalRegular(3);  // 仮会員・本会員方式

    fun isAutoCode(): Boolean {
        return this.code == AutoCode.code
    }

    fun isGuestRegular(): Boolean {
        return this.code == GuestRegular.code
    }

    fun isProvisionalRegular(): Boolean {
        return this.code == ProvisionalRegular.code
    }

    val typeString: String
        get() = when {
            isAutoCode() -> "本会員方式"
            isGuestRegular() -> "ゲスト・本会員方式"
            isProvisionalRegular() -> "仮会員・本会員方式"
            else -> "未定義"
        }

    companion object {
        /**
         * The rename is needed because the property's default getter would be named
         * getAuthenticationType and clash on the JVM with the function below.
         */
        @get:JvmName("authenticationTypeValue")
        val authenticationType: AuthenticationType
            get() = getAuthenticationType()

        fun getAuthenticationType(): AuthenticationType {
            val intParam = ResourceUtils.getInteger(R.integer.app_authentication_type_code)
            return when (intParam) {
                AutoCode.code -> AutoCode
                GuestRegular.code -> GuestRegular
                ProvisionalRegular.code -> ProvisionalRegular
                else -> throw IllegalArgumentException("membership method code is invalid!")
            }
        }
    }
}
