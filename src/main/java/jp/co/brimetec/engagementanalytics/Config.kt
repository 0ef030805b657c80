/*
 * Immutable value grouping tenant, service and env strings, compared by content.
 */
package jp.co.brimetec.engagementanalytics

data class Config(val tenant: String, val service: String, val env: String)
