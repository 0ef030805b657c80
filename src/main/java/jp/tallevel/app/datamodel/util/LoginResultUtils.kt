/*
 * Builds a LoginResult from a Login response and the optional login parameters sent with it.
 */
package jp.tallevel.app.datamodel.util

import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.datamodel.LoginResult

object LoginResultUtils {
    /**
     * A null param yields an empty login ID and password; each Sso is converted with toMGReSso.
     */
    fun toLoginResult(login: Login, param: LoginApi.LoginParameters?): LoginResult {
        return LoginResult(
            LoginResult.Login(
                login.authorization,
                login.account,
                login.newUser,
                login.sso.map { it.toMGReSso() }
            ), LoginResult.LoginParam(
                param?.loginId ?: "",
                param?.password ?: ""
            )
        )
    }
}
