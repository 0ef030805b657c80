/*
 * Supplies the host activity's default ViewModel factory to a fragment, looking up the activity
 * only when invoked.
 */
package jp.tallevel.cassette.ui.container

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
