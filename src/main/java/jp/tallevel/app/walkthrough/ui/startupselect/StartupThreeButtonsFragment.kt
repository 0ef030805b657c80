/*
 * Shows a walkthrough page with additional-function, login, terms and start controls, and passes
 * each click to the presenter. The presenter calls back into this fragment's move and
 * doAdditionalFunction methods to navigate. The page config is read lazily from the arguments that
 * newInstance stores under CONFIG_KEY. Advancing the walkthrough with onNextPage takes the same
 * path as the start button.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentStartupThreeButtonsBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupThreeButtonsPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughCoordinator
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.webview.ui.MGReWebViewActivity

class StartupThreeButtonsFragment : WalkThroughFragmentBase<StartupThreeButtonsContract.View, StartupThreeButtonsContract.Presenter, FragmentStartupThreeButtonsBinding>(), StartupThreeButtonsContract.View {
    override val viewResourceId = R.layout.fragment_startup_three_buttons
    /**
     * Throws IllegalStateException on first use if the fragment was built without the arguments
     * from newInstance; the first use is in onPageStart or moveToTermPage.
     */
    private val config: StartupThreeButtonsPageConfig by lazy {
        BundleCompat.getParcelable(requireArguments(), CONFIG_KEY, StartupThreeButtonsPageConfig::class.java) ?: throw IllegalStateException("config must be set")
    }
    /**
     * Advancing the page goes through the same presenter entry as the start button, so the
     * registration flow still runs.
     */
    override fun onNextPage() {
        presenter.onClickStart()
    }
    override fun onPageStart() {
        presenter.onPageStart()
        // The presenter is notified first; the screen is reported only when the page config has a
        // screenView, and otherwise the method returns early.
        setScreen(config.page.screenView ?: return)
    }
    override fun createPresenter(): StartupThreeButtonsContract.Presenter = StartupThreeButtonsPresenter(this)
    override fun moveToLoginPage() {
        // When the host activity is the walkthrough coordinator, it launches login; any other host
        // falls back to the account-connection intent from the activity locator.
        if (activity is WalkThroughCoordinator) {
            (activity as WalkThroughCoordinator).launchLogin()
        } else {
            startActivity(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
        }
    }

    override fun moveToTermPage() {
        // Opens the configured terms URI in the web view with its own analytics screen name and
        // title.
        startActivity(MGReWebViewActivity.createIntent(config.termsUri, ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_service_terms)), title = ResourceUtils.getString(R.string.walkthrough_terms_title)))
    }

    override fun moveToMain() {
        // Called by the presenter after the account is saved and the device token is registered;
        // with no coordinator attached, the call is skipped.
        coordinator?.onPageFinished()
    }

    override fun doAdditionalFunction() {
        val intent = MGReBaseApplication.getInstance().activityLocator.getSignUpIntent(ResourceUtils.getString(R.string.registration_title))
        // The locator may return no sign-up intent, in which case a warning is logged and nothing
        // opens.
        if(intent == null) {
            MGReLogger.w("intent is null")
            return
        }
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(ResourceUtils.getString(R.string.startup_select_standard_title_toolbar))
        // Each control only forwards to the presenter, which decides which view method to call
        // back.
        binding.additionalFunctionButton.setOnDebounceClickListener {
            presenter.onClickAdditionalFunctionButton()
        }
        binding.loginButton.setOnDebounceClickListener {
            presenter.onClickLogin()
        }
        binding.termText.setOnDebounceClickListener {
            presenter.onClickTerm()
        }
        binding.startButton.setOnDebounceClickListener {
            presenter.onClickStart()
        }
    }

    companion object {
        private const val CONFIG_KEY = "key_config"

        fun newInstance(startupThreeButtonsPageConfig: StartupThreeButtonsPageConfig): StartupThreeButtonsFragment {
            val fragment = StartupThreeButtonsFragment()
            val args = Bundle()
            // Uses the same key that the lazy config property reads back.
            args.putParcelable(CONFIG_KEY, startupThreeButtonsPageConfig)
            fragment.setArguments(args)
            return fragment
        }
    }
}
