/*
 * Immutable holder of app and core version strings, an id, pre-login display data and two license
 * strings.
 */
package jp.tallevel.app.domain.model

data class VersionModel(
    val version: String,
    val coreVersion: String,
    val id: String,
    val shouldShowPreLoginInfo: Boolean,
    val preLoginCode: String,
    val preLoginPin: String,
    val license: String,
    val youtubeLicense: String
)
