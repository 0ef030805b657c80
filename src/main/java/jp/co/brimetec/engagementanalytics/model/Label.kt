/*
 * Wraps a label string; sendApplicationEvent unwraps it for the record.
 */
package jp.co.brimetec.engagementanalytics.model

data class Label(val value: String)
