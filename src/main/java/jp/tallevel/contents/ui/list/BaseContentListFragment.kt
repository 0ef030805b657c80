/*
 * Displays a paged news list for one NewsPageSetting, which it reads from the fragment arguments
 * that createBundle builds. The presenter drives loading and calls back into onDidLoad,
 * setRefreshing and reset, which feed the adapter and the refresh indicators. Event-bus
 * subscriptions are made in onCreate and disposed in onDestroy; they refresh the list when
 * favorites change or when this page's tab is asked to reload. Taps on banners and news are routed
 * to a web page, a URL scheme or the native detail screen, and an analytics event or screen is
 * sent first where the code builds one.
 */
package jp.tallevel.contents.ui.list

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.ViewDataBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.ContentListRefreshRequestEvent
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailPresenter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentListBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ViewType

/**
 * ContentListContract.Viewの実装を含む基底クラスです。
 * ViewDataBindingを除いて実装済みのものとなります。
 */
abstract class BaseContentListFragment<DB : ViewDataBinding> :
    FragmentBase<ContentListContract.View, ContentListContract.Presenter, ContentListBinding>(),
    ContentListContract.View {
    companion object {
        const val SETTING_KEY: String = "setting"

        /**
         * Arguments must be built here: newsPageSetting reads this key, throws if no arguments
         * were set, and fails its cast if the key holds no NewsPageSetting.
         */
        fun createBundle(newsPageSetting: NewsPageSetting): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(SETTING_KEY, newsPageSetting)
            return bundle
        }
    }

    override val newsPageSetting: NewsPageSetting by lazy {
        val args = arguments ?: throw IllegalStateException("arguments must be set.")
        args.getParcelable<Parcelable>(SETTING_KEY) as NewsPageSetting
    }
    /**
     * Nullable; onCreate calls setScreen only when the page setting yields a ScreenView.
     */
    private val screenView: ScreenView? by lazy {
        newsPageSetting.toScreenView()
    }
    private val disposable = CompositeDisposable()
    abstract var adapter: BaseContentListAdapter<DB>
    private var isReturnToForeground: AtomicBoolean = AtomicBoolean(false)

    override fun createPresenter(): ContentListContract.Presenter = ContentListPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenView?.let(::setScreen)
        // Subscribed in onCreate rather than per view, so events can arrive while the view is
        // hidden; refreshList checks isVisible for that case.
        subscribeEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored view skips the spinner and the initial load.
        if (isViewRestored) return
        binding.progress.visibility = View.VISIBLE
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroy() {
        // Disposing here ends both event subscriptions, so no refresh runs after the fragment is
        // destroyed.
        disposable.dispose()
        super.onDestroy()
    }

    private fun refreshList() {
        // Called even when the fragment is hidden, while the adapter reset and reload below happen
        // only when it is visible.
        refreshPresenter()
        if (!isVisible)
            return
        adapter.reset()
        presenter.onRefresh()
    }

    private fun subscribeEvents() {
        // お気に入りしたら一覧再読込
        RxEventBus.toFlowable(RxFavoriteStoresChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshList()
            }.addTo(disposable)

        RxEventBus.toFlowable(ContentListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (newsPageSetting.tabId == it.tabId) {
                    refreshList()
                }
            }).addTo(disposable)
    }

    override fun onDidLoad(newsList: List<News>, banners: List<Banner>) {
        // An empty banner list becomes null, so no header row is shown when there are no banners.
        val bannerList = if (banners.isNotEmpty()) BannerList(banners) else null
        adapter.append(bannerList, newsList)
    }

    override fun onDidLoad(newsList: List<News>) {
        adapter.append(newsList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
        // Only turning refreshing off hides the initial progress spinner; turning it on does not
        // show the spinner again.
        if (!refreshing) binding.progress.visibility = View.GONE
    }

    override fun reset() { adapter.reset() }

    override fun openBanner(banner: Banner) {
        // A banner without a url is ignored completely: nothing opens and no event is sent.
        val url = banner.url ?: return
        // The tap event is built only for banners with an id; a banner with a url but no id still
        // opens, just without an event.
        val event = banner.id?.let {
            Event(
                ResourceUtils.getString(R.string.ea_content_news_banner_category),
                ResourceUtils.getString(R.string.ea_content_news_banner_tap_action),
                url.toString(),
                it.toString()
            )
        }
        // Only WEBVIEW and URL_SCHEME banners send the event and open; every other view type does
        // nothing.
        when (banner.viewType) {
            Banner.ViewType.WEBVIEW -> {
                event?.let { sendEvent(it) }
                openWebSite(url)
            }
            Banner.ViewType.URL_SCHEME -> {
                event?.let { sendEvent(it) }
                openUrlScheme(url)
            }
            else -> {}
        }
    }

    override fun moveToDetail(news: News) {
        // NATIVE opens the detail activity even without a url. WEBVIEW and URL_SCHEME items send
        // their screen once and then open the url, but do nothing when the url is null, which
        // matches isClickable in the adapter.
        when (news.viewType) {
            ViewType.NATIVE -> {
                val intent = ContentDetailActivity.createIntent(news)
                startActivity(intent)
            }
            ViewType.WEBVIEW -> {
                val url = news.url ?: return
                ContentDetailPresenter.sendScreenAtOnce(news)
                openWebSite(url)
            }
            ViewType.URL_SCHEME -> {
                val url = news.url ?: return
                ContentDetailPresenter.sendScreenAtOnce(news)
                openUrlScheme(url)
            }
            else -> {}
        }
    }
}
