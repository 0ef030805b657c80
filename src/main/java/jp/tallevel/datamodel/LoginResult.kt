/*
 * Pairs the login response data with the login ID and password kept alongside it, as plain data
 * classes.
 */
package jp.tallevel.datamodel

import jp.tallevel.webview.datamodel.MGReSso

data class LoginResult(val login: Login, val loginParam: LoginParam) {
  data class Login(
    val authorization: Authorization,
    val account: AuthAccount,
    val newUser: Boolean,
    val sso: List<MGReSso>
  )

  data class LoginParam(
    val loginId: String,
    val password: String
  )
}
