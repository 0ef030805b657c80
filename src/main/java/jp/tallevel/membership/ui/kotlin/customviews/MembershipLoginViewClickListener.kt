/*
 * Both taps default to false, so an implementation overrides only the taps it takes over.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.view.View

/**
 * App hook for taps on the membership views. Each method returns true when it handled the tap, so
 * the default action is skipped.
 */
interface MembershipLoginViewClickListener {
    fun onClickRegister(view: View): Boolean = false
    fun onClickPointHistory(view: View): Boolean = false
}
