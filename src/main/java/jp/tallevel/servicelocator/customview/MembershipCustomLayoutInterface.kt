/*
 * Builds the extra view from the given inflater and container; the LifecycleOwner lets it scope
 * its observers to the screen.
 */
package jp.tallevel.servicelocator.customview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

/**
 * An app-provided view added to the membership screen.
 */
interface MembershipCustomLayoutInterface {
    fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup, lifecycleOwner: LifecycleOwner): View
}
