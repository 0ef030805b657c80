/*
 * Shows the entry start page inside the walkthrough, reading its StartupEntryPageConfig from the
 * arguments set by newInstance. Clicks on the terms text, clicks on the start button and the
 * coordinator's next-page request all go to StartupEntryPresenter. The presenter calls back
 * moveToTermPage or moveToMain, and moveToMain ends the page by notifying the coordinator.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentStartupEntryBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupEntryPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 入店者用のスタートページ
 */
class StartupEntryFragment : WalkThroughFragmentBase<StartupEntryContract.View, StartupEntryContract.Presenter, FragmentStartupEntryBinding>(),
    StartupEntryContract.View {
    /**
     * Advancing from outside runs the same authentication path as tapping the start button.
     */
    override fun onNextPage() {
        presenter.onClickStart()
    }

    /**
     * Resolved on first use, so it must not be read before arguments are set; a missing bundle or
     * a missing config key throws IllegalStateException.
     */
    private val config: StartupEntryPageConfig by lazy {
        arguments?.let {
            it.getParcelable<StartupEntryPageConfig>(CONFIG_KEY) ?: throw IllegalStateException("config must be set")
        } ?: throw IllegalStateException("bundle must be set")
    }

    override val viewResourceId: Int = R.layout.fragment_startup_entry

    /**
     * The analytics screen is recorded only when the config carries a screenView.
     */
    override fun onPageStart() {
        presenter.onPageStart()
        config.page.screenView?.let {
            setScreen(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.apply {
                title = ResourceUtils.getString(R.string.walkthrough_title_entry_start)
            }
        }

        with(binding) {
            // Debounced listeners cut down repeat taps, and the presenter's loading flag also
            // ignores starts while a request is running.
            termText.setOnDebounceClickListener {
                presenter.onClickTerm()
            }
            startUsingButton.setOnDebounceClickListener {
                presenter.onClickStart()
            }
        }
    }

    override fun createPresenter(): StartupEntryContract.Presenter = StartupEntryPresenter(this)


    /**
     * Opens the config's terms Uri in the web view, tagged with its own screen-view name.
     */
    override fun moveToTermPage() {
        startActivity(
            MGReWebViewActivity.createIntent(
                config.termsUri,
                ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_service_terms))
            )
        )
    }

    /**
     * When coordinator is null, nothing happens and the page stays where it is.
     */
    override fun moveToMain() {
        coordinator?.onPageFinished()
    }

    companion object {
        private const val CONFIG_KEY = "key_config"
        /**
         * This is the only code here that sets CONFIG_KEY, so a fragment built any other way fails
         * when config is first read.
         */
        fun newInstance(
            startupEntryPageConfig : StartupEntryPageConfig
        ): StartupEntryFragment {
            val fragment = StartupEntryFragment()
            val bundle = Bundle().apply {
                putParcelable(CONFIG_KEY, startupEntryPageConfig)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
