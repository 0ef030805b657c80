/*
 * Lets a fragment turn its host activity's shared progress overlay on or off.
 */
package jp.tallevel.core.ui.kotlin

/**
 * Implemented by host activities that show a shared progress overlay for their fragments.
 */
interface CommonViewFeatureInterface {
    fun showProgress(loading: Boolean)
}
