/*
 * Holds one fixed integer request code kept as a shared constant.
 */
package jp.tallevel.restore

object RestoreModel {
    const val REQUEST_CODE = 10000
}
