/*
 * The title is nullable, so a screen may have none to record.
 */
package jp.tallevel.staffstart.ui

/**
 * A staff start screen whose toolbar title its fragments also record as the screen name.
 */
interface StaffStartActivityInterface {
    val headerTitle: String?
}
