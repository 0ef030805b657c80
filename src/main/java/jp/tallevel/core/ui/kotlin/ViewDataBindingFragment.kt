/*
 * Inflates the fragment's layout through data binding once and hands the same binding back every
 * time the view is recreated, with the fragment itself as the binding's lifecycle owner. It also
 * keeps the container view that snackbars are anchored to. Kotlin callers read isBinding and
 * isViewRestored as properties, and Java callers use isBinding() and isViewRestored(). The JvmName
 * annotations move the property getters to other JVM names so they do not clash with those
 * methods.
 */
package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import jp.tallevel.core.ui.snackbar.SnackbarManager

/**
 * Fragment whose view is the data binding of [viewResourceId]. The binding is kept for the life of
 * the fragment, so a view recreated from the back stack reuses it ([isViewRestored]).
 */
abstract class ViewDataBindingFragment<B : ViewDataBinding> : Fragment() {
    @get:LayoutRes
    abstract val viewResourceId: Int

    /**
     * Nothing here clears it, so once set it stays for the fragment's life and isBinding stays
     * true.
     */
    private var _binding: B? = null
    val binding: B
        get() = _binding ?: throw IllegalStateException("binding is not created yet.")

    @get:JvmName("isBindingValue")
    val isBinding: Boolean
        get() = _binding != null

    fun isBinding(): Boolean = isBinding

    /**
     * True when onCreateView reused the binding of an earlier view of this fragment.
     */
    @get:JvmName("isViewRestoredValue")
    var isViewRestored: Boolean = false
        private set

    fun isViewRestored(): Boolean = isViewRestored

    /**
     * The parent view group given to onCreateView.
     */
    lateinit var container: ViewGroup
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null container keeps whatever container was set before.
        container?.let { this.container = it }
        // The binding survives view recreation on this instance; it is inflated only the first
        // time.
        isViewRestored = _binding != null
        // The root is inflated without attaching (false); the fragment manager attaches the root
        // that is returned.
        val binding = _binding ?: DataBindingUtil.inflate<B>(inflater, viewResourceId, container, false).also {
            // The fragment rather than viewLifecycleOwner owns the binding's lifecycle, because
            // the binding outlives each view.
            it.lifecycleOwner = this
            _binding = it
        }
        // A pager's page (ViewPager2) is given no parent: its snackbars start from the page's own root.
        if (!this::container.isInitialized) (binding.root as? ViewGroup)?.let { this.container = it }
        return binding.root
    }

    fun showSnackbar(message: String) {
        // Throws if called before onCreateView has set container.
        SnackbarManager.getInstance().show(container, message)
    }
}
