/*
 * Shows the web login page and detects when the login has finished by checking the URL of each
 * navigation. When a URL has both a non-empty unique_id and a non-empty code, loading stops and
 * the pair goes to the presenter's attach call. The presenter reports back through the View
 * methods. showLoading toggles the progress layout, onLoginSuccess returns RESULT_OK and finishes
 * the activity, and error messages are passed to the hosting WebLoginActivity.
 */
package jp.tallevel.app.web.login

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import jp.tallevel.app.R
import jp.tallevel.app.api.repository.AttachApi
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 * Shows the web login page; when the page moves to a URL carrying unique_id and code, the app
 * account is attached to that login.
 */
class WebLoginFragment : MGReWebViewFragment(), WebLoginContract.View {

    companion object {
        private const val KEY_UNIQUE_ID = "unique_id"
        private const val KEY_CODE = "code"

        fun newInstance(): MGReWebViewFragment = WebLoginFragment().apply {
            // The start URL comes from a string resource.
            arguments = createBundle(ResourceUtils.getString(R.string.web_login_url))
        }
    }

    /**
     * Created lazily, so createPresenter runs on first use and never during construction.
     */
    private val presenter: WebLoginContract.Presenter by lazy { createPresenter() }

    override fun createPresenter(): WebLoginContract.Presenter = WebLoginPresenter(this)

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val uri = Uri.parse(url)
        val uniqueId = uri.getQueryParameter(KEY_UNIQUE_ID)
        val code = uri.getQueryParameter(KEY_CODE)
        // Example: a URL ending in ?unique_id=u1&code=c1 starts the attach request. If either
        // value is missing or empty, the page loads as usual.
        if (!uniqueId.isNullOrEmpty() && !code.isNullOrEmpty()) {
            // Loading stops before attach is called, so the web view does not go on loading the
            // URL that carries the code.
            view.stopLoading()
            presenter.attach(AttachApi.AttachParameters(uniqueId, code))
        }
    }

    override fun showLoading(loading: Boolean) {
        // The presenter can answer after the view has gone. Without a binding, the call does
        // nothing.
        if (!isBinding) return
        binding.progressLayout.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onLoginSuccess() {
        activity?.run {
            // RESULT_OK tells the calling screen that the login went through.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // ApiErrorReceiver: the hosting WebLoginActivity shows the errors.
    private val receiver: WebLoginActivity?
        get() = activity as? WebLoginActivity

    /**
     * If the fragment is hosted by another activity, or by no activity, nothing is shown.
     */
    override fun showSnackbar(message: String, retry: RetryAction?) {
        receiver?.showSnackbar(message, retry)
    }

    override fun showAlert(message: String) {
        receiver?.showAlert(message)
    }

    override fun showMaintenanceAlert(message: String) {
        receiver?.showMaintenanceAlert(message)
    }

    /**
     * This screen ignores these three requests.
     */
    override fun showRestartApplicationAlert(message: String) {}

    override fun showReLogin() {}

    override fun checkForceUpdate() {}
}
