/*
 * Returns the host activity's ViewModelStore, so ViewModels resolved through it belong to the
 * activity.
 */
package jp.tallevel.cassette.ui.container

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
