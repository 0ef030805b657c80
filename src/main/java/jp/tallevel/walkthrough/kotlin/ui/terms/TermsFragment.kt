/*
 * Shows the walkthrough's terms page. A WebView loads the URI from the TermsPageConfig passed in
 * the arguments, and WebViewClient callbacks move termsLoadingState to LOADING, SUCCESS or
 * FAILURE. TermsPresenter reads that state to reload the terms, show the error layout or advance
 * the coordinator. A refresh request leaves a callback that these WebView callbacks invoke with
 * the load result.
 */
package jp.tallevel.walkthrough.kotlin.ui.terms

import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.mammut.R
import jp.tallevel.app.databinding.FragmentTermsBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.walkthrough.kotlin.domain.model.TermsPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

class TermsFragment : WalkThroughFragmentBase<TermsContract.View, TermsContract.Presenter, FragmentTermsBinding>(), TermsContract.View {

    companion object {
        private const val CONFIG_KEY: String = "config"

        fun newInstance(termsPageConfig: TermsPageConfig): TermsFragment {
            val instance = TermsFragment()
            val bundle = Bundle()
            bundle.putParcelable(CONFIG_KEY, termsPageConfig)
            instance.arguments = bundle
            return instance
        }
    }

    override val viewResourceId: Int = R.layout.fragment_terms

    /**
     * Read on first use and then cached. It throws when the arguments or the parcelable stored
     * under "config" are missing.
     */
    private val config: TermsPageConfig by lazy {
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        bundle.getParcelable<TermsPageConfig>("config")
            ?: throw IllegalStateException("config must be set")
    }

    /**
     * Reports enabled once any load has been attempted, including a failed one, because the getter
     * derives the value from termsLoadingState.
     */
    override var buttonEnable: Boolean = false
        get() = termsLoadingState != TermsContract.LoadingState.NOT_LOADED
        set(buttonEnable) {
            field = buttonEnable
        }

    override var termsLoadingState: TermsContract.LoadingState = TermsContract.LoadingState.NOT_LOADED
    /**
     * Set by onPageRefreshRequest and invoked by the WebView callbacks with the load result. It is
     * cleared only after a successful load.
     */
    private var requestCompletedListener: ((Boolean) -> Unit)? = null

    override fun onPageStart() {
        presenter.onPageStart()

        config.page.screenView?.let { setScreen(it) }
    }

    override fun onPageBack() {

    }

    override fun onNextPage() {
        presenter.onClickAccept()
    }

    override fun createPresenter(): TermsContract.Presenter = TermsPresenter(this)

    /**
     * Skips the load once the terms have succeeded. It marks LOADING before calling loadUrl, so a
     * refresh request that arrives in the meantime does not start a second load.
     */
    override fun loadTerms() {
        val state = termsLoadingState
        if (state != TermsContract.LoadingState.SUCCESS) {
            termsLoadingState = TermsContract.LoadingState.LOADING
            binding.main.loadUrl(config.termsUri.toString())
        }
    }

    override fun showErrorLayout(show: Boolean) {
        binding.main.visibility = if (show) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.errorLayout.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun isReady(): Boolean = (termsLoadingState == TermsContract.LoadingState.SUCCESS)

    /**
     * The callback is stored first. If a load is already running, that load still reports to this
     * caller when it finishes, and no new load starts.
     */
    override fun onPageRefreshRequest(onCompleted: (Boolean) -> Unit) {
        MGReLogger.d("onPageRefreshRequest called")
        this.requestCompletedListener = onCompleted
        if (termsLoadingState == TermsContract.LoadingState.LOADING) {
            return
        }
        this.loadTerms()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup and the first load run only when isViewRestored is false, so a restored view is
        // left as it is.
        if (!isViewRestored) {
            setupViews()
            loadTerms()
        }
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    private fun setupViews() {
        this.binding.toolbar.title = config.page.title

        setupWebView()
    }

    private fun setupWebView() {
        val main = this.binding.main
        // Clearing the cache makes each load fetch the terms again instead of showing a stored
        // copy.
        main.clearCache(true)
        main.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // onPageFinished also runs after a failed load. For example, a main-frame error
                // sets FAILURE and reports false to the listener. This check then keeps the page
                // from being marked loaded and from enabling Next.
                if (termsLoadingState != TermsContract.LoadingState.FAILURE) {
                    // notify events
                    MGReLogger.d("loading terms completed")
                    termsLoadingState = TermsContract.LoadingState.SUCCESS
                    coordinator?.setCanNext(true)
                    requestCompletedListener?.let {
                        MGReLogger.d("invoking completed listener")
                        it.invoke(true)
                        requestCompletedListener = null
                    }
                }

                // Called on success and on failure alike, so the presenter can switch between the
                // WebView and the error layout.
                presenter.onTermsLoaded()
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)

                // Only an error for the terms URI itself in the main frame counts. Failures of
                // sub-resources leave the state unchanged.
                if (config.termsUri == request.url && request.isForMainFrame) {
                    this@TermsFragment.termsLoadingState = TermsContract.LoadingState.FAILURE
                    requestCompletedListener?.let {
                        MGReLogger.d("loading page failed.")
                        it.invoke(false)
                    }
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The default handling cancels the load. Any SSL error marks the terms as failed,
                // without the URI check that the other callbacks make.
                super.onReceivedSslError(view, handler, error)
                this@TermsFragment.termsLoadingState = TermsContract.LoadingState.FAILURE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)

                if (config.termsUri == request.url) {
                    if (request.isForMainFrame) {
                        this@TermsFragment.termsLoadingState = TermsContract.LoadingState.FAILURE
                        requestCompletedListener?.let {
                            MGReLogger.d("loading page failed.")
                            it.invoke(false)
                        }
                    }
                }
            }

            // This older callback variant matches the failing URL as a string. It sets FAILURE but
            // does not notify the refresh listener.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)

                if (config.termsUri.toString() == (failingUrl)) {
                    this@TermsFragment.termsLoadingState = TermsContract.LoadingState.FAILURE
                }
            }
        }
    }
}
