/*
 * Singleton that inflates a data-bound layout into the given container and registers itself as a
 * lifecycle observer of the owner it is passed. The binding and the owner that created it are held
 * as shared state across calls. onDestroy releases them only when the destroyed owner is that
 * creator. The layout's click handling reaches the static onClick through the handler variable.
 */
package jp.tallevel.app.ui.membership

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipCustomLayoutBinding
import jp.tallevel.servicelocator.customview.MembershipCustomLayoutInterface
import kotlin.jvm.JvmStatic

object MembershipCustomLayout : MembershipCustomLayoutInterface, DefaultLifecycleObserver {
    /**
     * Cached binding; null before the first inflate and again after its creating owner is
     * destroyed.
     */
    private var binding: MembershipCustomLayoutBinding? = null
    /**
     * Owner whose destruction clears the cached binding.
     */
    private var bindingOwner: LifecycleOwner? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup,
        lifecycleOwner: LifecycleOwner
    ): View {
        lifecycleOwner.lifecycle.addObserver(this)
        // Later calls for the same container return the cached root without inflating again;
        // addObserver above still runs on every call.
        return binding?.root?.takeIf { it.parent === container } ?: let {
            // attachToParent is true, so the returned root is already a child of container.
            val binding = DataBindingUtil.inflate<MembershipCustomLayoutBinding>(
                layoutInflater,
                R.layout.membership_custom_layout,
                container,
                true
            )
            this.binding = binding
            bindingOwner = lifecycleOwner
            // Gives layout expressions access to onClick.
            binding.handler = this
            binding.root
        }
    }

    @JvmStatic
    fun onClick(view: View) {
        Toast.makeText(view.context, "clicked!!!", Toast.LENGTH_SHORT).show()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
        // Every owner passed to onCreateView gets onDestroy, so the identity check keeps the
        // binding alive while its creating owner is still active.
        if (owner === bindingOwner) {
            binding?.unbind()
            binding = null
            bindingOwner = null
        }
    }
}
