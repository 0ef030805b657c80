/*
 * Wraps a value string; sendApplicationEvent unwraps it for the record.
 */
package jp.co.brimetec.engagementanalytics.model

data class Value(val value: String)
