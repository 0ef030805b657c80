/*
 * A prefecture given as a label and a numeric code.
 */
package jp.tallevel.datamodel

interface PrefectureInterface {
    val label: String
    val code: Int
}
