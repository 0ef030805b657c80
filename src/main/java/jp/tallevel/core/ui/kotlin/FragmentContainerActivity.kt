/*
 * Hosts a single fragment: on a fresh start onCreate puts the fragment made by createFragment into
 * the container view. Subclasses supply both the container id and the fragment. The id must name a
 * view in the activity's layout, or the fragment transaction fails when it executes.
 */
package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Activity that shows one fragment from [createFragment] in [containerViewResourceId].
 */
abstract class FragmentContainerActivity<B : ViewDataBinding> : BasicActivity<B>() {
    @get:IdRes
    protected abstract val containerViewResourceId: Int

    /**
     * Called only when there is no saved state, so one new fragment is made per fresh activity.
     */
    protected abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment already in the container.
        if (savedInstanceState == null) {
            // replace rather than add leaves exactly one fragment in the container.
            supportFragmentManager.beginTransaction()
                .replace(containerViewResourceId, createFragment())
                .commit()
        }
    }
}
