/*
 * Shows the start-up selection page of the walk-through and turns presenter requests into screen
 * launches. It binds the presenter's view model to the layout and forwards both buttons, and the
 * walk-through's next-page event, to the presenter. It starts the restore or login activity when
 * the presenter asks for one. When either launched activity returns RESULT_OK, the walk-through
 * coordinator is told to finish; any other result leaves the user on this page. The page config
 * arrives through the arguments that newInstance sets.
 */
package jp.tallevel.walkthrough.kotlin.ui.startupselect

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import jp.mammut.R
import jp.tallevel.app.databinding.FragmentStartupSelectBinding
import jp.tallevel.app.ui.membership.restore.RestoreActivity
import jp.tallevel.app.web.login.WebLoginActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

class StartupSelectFragment: WalkThroughFragmentBase<StartupSelectContract.View,StartupSelectContract.Presenter,FragmentStartupSelectBinding>(), StartupSelectContract.View {

    /**
     * Read lazily on first use. It throws IllegalStateException if the fragment was made without
     * arguments or without the config, so build the fragment through newInstance.
     */
    private val config: StartupSelectPageConfig by lazy {
        (arguments ?: error("bundle must be set")).getParcelable(CONFIG_KEY) ?: error("config must be set")
    }

    /**
     * Registered as property initializers, at construction, because result launchers must be
     * registered before the fragment is started.
     */
    private val restoreResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) coordinator?.onFinish()
    }

    private val loginResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) coordinator?.onFinish()
    }

    override fun onPageStart() {
        presenter.onPageStart()
        // Sends a screen name only when the page config has one.
        config.page.screenView?.let { setScreen(it) }
    }

    override fun createPresenter(): StartupSelectContract.Presenter = StartupSelectPresenter(this)

    override fun onNextPage() = presenter.onClickNext()

    override val viewResourceId: Int
        get() = R.layout.fragment_startup_select

    override fun moveToRestorePage() {
        restoreResultLauncher.launch(RestoreActivity.createIntentForWalkThrough())
    }

    override fun moveToWebLoginPage() {
        loginResultLauncher.launch(WebLoginActivity.createIntent())
    }

    override fun moveToLoginPage() {
        loginResultLauncher.launch(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.model = presenter.viewModel
        binding.startUsingButton.setOnDebounceClickListener { presenter.onClickNext() }
        binding.restoreButton.setOnDebounceClickListener { presenter.onClickRestoreOrLoginPage() }
    }

    companion object {
        private const val CONFIG_KEY = "key_config"
        private const val REQUEST_CODE_INTENT_FOR_RESTORE = 2637
        private const val REQUEST_CODE_INTENT_FOR_LOGIN = 2638

        fun newInstance(startupSelectPageConfig: StartupSelectPageConfig) = StartupSelectFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CONFIG_KEY, startupSelectPageConfig)
            }
        }
    }
}
