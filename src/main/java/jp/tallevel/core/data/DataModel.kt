/*
 * Has no members; models opt in by implementing it.
 */
package jp.tallevel.core.data

/**
 * Marker of the app's JSON models; the companion is the receiver of DataModel.fromJson.
 */
interface DataModel {
    companion object
}
