/*
 * A web view fragment that reloads its base URL each time an AccountStatusChangeEvent arrives on
 * the event bus. newInstance stores the URL, screen view and optional navigation type in the
 * fragment arguments. The subscription starts in onCreate and is cleared in onDestroy, so reloads
 * happen only while the fragment exists.
 */
package jp.tallevel.app.webviewtab

import android.os.Bundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.MGReWebViewFragment

class CustomMGReWebViewFragment: MGReWebViewFragment() {
    companion object {
        fun newInstance(url: String, screenView: ScreenView? = null, navigationType: MGReWebViewNavigationType? = null): MGReWebViewFragment {
            val fragment = CustomMGReWebViewFragment()
            val args = Bundle()
            args.putString("content_url", url)
            args.putParcelable("screenview", screenView)
            // Left out when null, so the argument key is missing rather than holding null.
            if (navigationType != null) {
                args.putParcelable("navigation_type", navigationType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var disposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable = CompositeDisposable()
        subscribeEvents()
    }

    override fun onDestroy() {
        // Drops the bus subscription, so later account events no longer call reloadBaseUrl on a
        // destroyed fragment.
        disposable.clear()
        super.onDestroy()
    }

    private fun subscribeEvents() {
        // This local shares its name with the field. this.disposable below is the composite set in
        // onCreate, which must run before this method.
        val disposable = RxEventBus.toFlowable(AccountStatusChangeEvent::class.java)
            //メインスレッドで購読
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                reloadBaseUrl()
            }
        this.disposable.add(disposable)
    }
}
