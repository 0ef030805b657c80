/*
 * Runs the standard startup page of the walkthrough. It reads a StartupStandardPageConfig from its
 * arguments, sets up the toolbar, login, terms and start controls, and forwards each tap to a
 * StartupStandardPresenter. The presenter picks the action and calls back into the moveTo methods
 * here. Those either hand off to the walkthrough coordinator or start another activity. Create it
 * with newInstance, because the config is read back from the arguments bundle on first use.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentStartupStandardBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughCoordinator
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.webview.ui.MGReWebViewActivity

class StartupStandardFragment : WalkThroughFragmentBase<StartupStandardContract.View, StartupStandardContract.Presenter,
    FragmentStartupStandardBinding>(), StartupStandardContract.View {

    companion object {

        private const val CONFIG_KEY = "key_config"

        /**
         * The config is stored as a Parcelable under CONFIG_KEY, so it comes back whenever Android
         * recreates the fragment from its arguments.
         */
        fun newInstance(startupStandardPageConfig: StartupStandardPageConfig): StartupStandardFragment {
            val f = StartupStandardFragment()
            val b = Bundle()
            b.putParcelable(CONFIG_KEY, startupStandardPageConfig)
            f.arguments = b
            return f
        }

    }

    /**
     * Evaluated once, on first access from onViewCreated or onPageStart; throws
     * IllegalStateException if there are no arguments or the bundle lacks the config.
     */
    private val config: StartupStandardPageConfig by lazy {
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        bundle.getParcelable<StartupStandardPageConfig>(CONFIG_KEY) ?: throw IllegalStateException("config must be set")
    }


    override val viewResourceId = R.layout.fragment_startup_standard

    /**
     * Moving to the next page runs the same start logic as the start button.
     */
    override fun onNextPage() {
        presenter.onClickStart()
    }

    override fun onPageStart() {
        presenter.onPageStart()

        // No screen is tracked when the page config defines no screen view.
        val screenView = config.page.screenView ?: return
        setScreen(screenView)

    }

    override fun createPresenter(): StartupStandardContract.Presenter {
        return StartupStandardPresenter(this)
    }

    /**
     * Uses the host activity's own login flow when it is a WalkThroughCoordinator, and only
     * otherwise opens the account connection screen.
     */
    override fun moveToLoginPage() {
        (activity as? WalkThroughCoordinator)?.let {
            it.launchLogin()
            return@moveToLoginPage
        }
        val intent = MGReBaseApplication.getInstance().activityLocator.getAccountConnectionIntent()
        startActivity(intent)
    }

    override fun moveToTermPage() {
        // Opens config.termsUri in a web view, tracked under the service terms screen name.
        val intent = MGReWebViewActivity.createIntent(config.termsUri, ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_service_terms)))
        startActivity(intent)
    }

    override fun moveToMain() {
        coordinator?.onPageFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(ResourceUtils.getString(R.string.startup_select_standard_title_toolbar))
        // With enableLogin false the button is GONE, so it takes no space and cannot be tapped.
        binding.loginButton.visibility = if (config.enableLogin) View.VISIBLE else View.GONE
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

}
