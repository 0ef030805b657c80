/*
 * Wraps an action string; sendApplicationEvent unwraps it for the record.
 */
package jp.co.brimetec.engagementanalytics.model

data class Action(val value: String)
