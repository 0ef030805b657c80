package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class ActivityBase<B : ViewDataBinding> : MGReBaseActivity() {
    lateinit var binding: B
        private set
    protected var isRunning = false
        private set

    val isBinding; get() = this::binding.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is assigned before setupViews so subclasses can use it there; touching it before
        // onCreate throws, so check isBinding first.
        binding = DataBindingUtil.setContentView(this, viewResourceId)
        setupViews()
    }

    override fun onStart() {
        // MGReBaseActivity runs the finish-splash event tasks on every start, not just the first,
        // so returning from the background triggers them again.
        super.onStart()
        isRunning = true
    }

    override fun onStop() {
        // Cleared before super.onStop so nothing checking isRunning during teardown sees a stopped
        // activity as running.
        isRunning = false
        super.onStop()
    }

    @get:LayoutRes
    protected abstract val viewResourceId: Int

    protected abstract fun setupViews()
}
