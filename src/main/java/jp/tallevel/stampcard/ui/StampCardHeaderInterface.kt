/*
 * Header contract with a pair of calls that show or hide the label.
 */
package jp.tallevel.stampcard.ui

/**
 * The activity header that shows the "how to use" label.
 */
interface StampCardHeaderInterface {
    fun showHowToLabel()
    fun hideHowToLabel()
}
