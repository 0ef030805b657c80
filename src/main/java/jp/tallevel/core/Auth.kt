/*
 * Exposes the app's authentication type through a lazily created shared Auth, with the type read
 * live from MGReBaseApplication. Its companion offers static shortcuts to the type and its checks.
 */
package jp.tallevel.core

import jp.tallevel.app.domain.model.AuthenticationType

class Auth {
    companion object {
        /**
         * This field is public and mutable, so clearing it makes the next read of instance create
         * a fresh Auth.
         */
        var _instance: Auth? = null

        // Double-checked lazy creation of the shared instance
        @JvmStatic
        val instance: Auth
            get() = _instance ?: synchronized(this) {
                _instance ?: Auth().also { _instance = it }
            }

        val type: AuthenticationType
            get() = instance.type

        fun isAutoCodeType(): Boolean = instance.isAutoCodeType

        fun isGuestRegularType(): Boolean = instance.isGuestRegularType

        fun isProvisionalRegularType(): Boolean = instance.isProvisionalRegularType
    }

    /**
     * The value isn't cached: each read asks the application, so the checks below follow any
     * change to authenticationType.
     */
    val type: AuthenticationType
        get() = MGReBaseApplication.instance.authenticationType

    val isAutoCodeType: Boolean
        get() = type.isAutoCode()

    val isGuestRegularType: Boolean
        get() = type.isGuestRegular()

    val isProvisionalRegularType: Boolean
        get() = type.isProvisionalRegular()
}
