/*
 * Provides default page hooks for walkthrough page fragments and links them to the hosting
 * activity. Calls to the coordinator and to the progress cover go to the activity when it
 * implements the needed interface, and are skipped otherwise. Subclasses still have to implement
 * onNextPage().
 */
package jp.tallevel.walkthrough.kotlin.ui

import androidx.databinding.ViewDataBinding
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase

/**
 * Base of the walkthrough page fragments; the hosting activity is the coordinator.
 */
abstract class WalkThroughFragmentBase<V : ViewInterface<V, P>, P : PresenterInterface<V, P>, B : ViewDataBinding> :
    FragmentBase<V, P, B>(), WalkThroughPageViewInterface {

    /**
     * Null when the fragment is detached or the host is not a coordinator; calls through it then
     * do nothing.
     */
    override val coordinator: WalkThroughCoordinator?
        get() = activity as? WalkThroughCoordinator

    /**
     * Read by the activity in startPage(). A page that changes it later must call updateViews()
     * for the button to follow.
     */
    override var buttonEnable: Boolean = true

    override fun onPageStart() {}

    override fun onPageBack() {}

    override fun isReady(): Boolean = true

    /**
     * By default the refresh reports success at once, without loading anything.
     */
    override fun onPageRefreshRequest(onCompleted: (Boolean) -> Unit) {
        onCompleted(true)
    }

    override fun showProgress(show: Boolean) {
        (activity as? CommonViewFeatureInterface)?.showProgress(show)
    }

    override fun updateViews() {
        coordinator?.setCanNext(buttonEnable)
    }
}
