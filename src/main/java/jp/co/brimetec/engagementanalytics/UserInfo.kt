/*
 * Holds optional user identifiers, both null when not supplied.
 */
package jp.co.brimetec.engagementanalytics

data class UserInfo(
    val userCode: String? = null,
    val userId: String? = null
)
