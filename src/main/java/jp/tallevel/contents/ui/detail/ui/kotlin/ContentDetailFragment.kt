/*
 * Shows one news entry either as native views or as an external page in a WebView, with
 * presenter.getScreenView consulted each time news is set. The fragment is built from an Intent
 * carrying either a news id or a whole News; onCreate reads that choice from arguments, or
 * restores the News from saved state, and onStart hands the id (null when a News is already held)
 * to the presenter. setupViews binds the text, an image pager with its dot indicator and a
 * related-item list. setupWebView installs clients that send tapped links out of the view, report
 * main-frame errors, run fullscreen video and deliver file uploads. The news property and the two
 * activity-result launchers are the state these parts share.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.security.InvalidParameterException
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.ui.mediaviewer.MediaViewerActivity
import jp.tallevel.app.ui.videoplayer.VideoPlayerActivity
import jp.tallevel.app.ui.youtubeplayer.YouTubePlayerActivity
import jp.tallevel.contents.domain.model.NewsMediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsDetailBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.ExternalContentType
import jp.tallevel.datamodel.Item
import jp.tallevel.datamodel.ItemSummary
import jp.tallevel.datamodel.MediaType
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.extensions.isImageTransitionAvailable
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.extensions.poster
import jp.tallevel.item.ui.itemdetail.ItemDetailActivity
import kotlin.math.roundToInt

/**
 * Implements the contract's View; the supertype supplies presenter, binding, and the openWebSite
 * and openUrlScheme reached through super below.
 */
class ContentDetailFragment : FragmentBase<ContentDetailContract.View, ContentDetailContract.Presenter, ContentNewsDetailBinding>(),
    ContentDetailContract.View {

    override val viewResourceId = R.layout.content_news_detail

    companion object {
        /**
         * The same two keys are used for Intent extras, fragment arguments and saved state, so a
         * caller's extras map straight onto arguments.
         */
        private const val NEWS_KEY = "news"
        private const val ID_KEY = "id"

        fun createIntent(newsId: Long): Intent = Intent().putExtra(ID_KEY, newsId)
        fun createIntent(news: News): Intent = Intent().putExtra(NEWS_KEY, news)

        /**
         * When the Intent carries both extras the id wins: extras with id 42 and a News give a
         * fragment that loads 42. With neither, an InvalidParameterException is thrown rather than
         * building an empty fragment.
         */
        fun createFromIntent(intent: Intent): ContentDetailFragment {
            return if (intent.extras?.containsKey(ID_KEY) == true) {
                create(checkNotNull(intent.extras).getLong(ID_KEY))
            } else {
                val news = intent.getParcelableExtra<News>(NEWS_KEY)
                    ?: throw InvalidParameterException("Either news_id or news must be set in intent")
                create(news)
            }
        }

        private fun create(newsId: Long) = ContentDetailFragment().apply {
            arguments = Bundle().also {
                it.putLong(ID_KEY, newsId)
            }
        }

        private fun create(news: News) = ContentDetailFragment().apply {
            arguments = Bundle().also {
                it.putParcelable(NEWS_KEY, news)
            }
        }
    }

    override fun createPresenter(): ContentDetailContract.Presenter = ContentDetailPresenter(this)
    /**
     * Every non-null assignment, including those made in onCreate, asks the presenter for a screen
     * view and passes it to setScreen; assigning null only clears the field.
     */
    override var news: News? = null
        set(value) {
            field = value
            value?.let {
                presenter.getScreenView(it).run { setScreen(this) }
            }
        }

    private lateinit var imageAdapter: ContentImageListAdapter
    private lateinit var adapter: RelatedItemListAdapter
    /**
     * Set only when the fragment was opened by id; it stays null when a News came from arguments
     * or saved state, and is passed as-is to presenter.onStart.
     */
    private var newsId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before arguments, so after recreation the saved News is used even
        // if the fragment was first opened by id.
        if (savedInstanceState != null && savedInstanceState.containsKey(NEWS_KEY)) {
            news = savedInstanceState.getParcelable(NEWS_KEY)
        } else {
            val args = arguments ?: throw IllegalStateException("arguments must be set")
            when {
                args.containsKey(ID_KEY) -> newsId = args.getLong(ID_KEY)
                args.containsKey(NEWS_KEY) -> {
                    news = args.getParcelable(NEWS_KEY)
                    // The enter transition is postponed only for news whose image transition is
                    // available; setupImages restarts it when the image adapter calls
                    // afterGetImage.
                    news?.takeIf { it.isImageTransitionAvailable }
                        ?.let { requireActivity().supportPostponeEnterTransition() }
                }
                else -> throw IllegalStateException("Either id or news must be set in arguments")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so the presenter receives the id, or null, each
        // time.
        presenter.onStart(newsId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a News that has been assigned is saved; if nothing was assigned yet, nothing is
        // stored and onCreate falls back to the id argument again.
        news?.let {
            outState.putParcelable(NEWS_KEY, it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun setupViews() {
        // Returns without doing anything when no News is set or the fragment is detached, so it
        // can be called before loading completes.
        val news = news ?: return
        if (!isAdded) {
            return
        }
        binding.news = news

        // Link taps in bound text open http(s) addresses through MGReWebHandler and everything
        // else as a URL scheme; any exception thrown while doing so is only logged.
        binding.listener = object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                try {
                    val url2open = url.toUri()
                    if (url2open.isHttp) {
                        MGReWebHandler.openWebSite(requireContext(), url2open)
                    } else {
                        openUrlScheme(url2open)
                    }
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        }
        // Native mode, the inverse of setupWebView, which swaps these two visibilities the other
        // way.
        binding.nativeLayout.visibility = View.VISIBLE
        binding.webViewLayout.visibility = View.GONE
        binding.detailBtn.setOnClickListener {
            if (news.url != null) {
                presenter.onClickDetail(news.url)
            }
        }
        // The image pager guards itself, so repeated setupViews calls keep the first image
        // adapter.
        setupImages()
        adapter = RelatedItemListAdapter(
            requireContext(),
            object : RelatedItemListAdapter.OnClickListener {
                override fun onDataClick(section: String, data: ItemSummary, position: Int) {
                    presenter.onClickRelatedItem(data)
                }
            },
            news.itemHeadline
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.setHasFixedSize(true)
        // Related items are appended only after the adapter is attached and given the headline.
        adapter.append(news.items)
    }

    private fun setupImages() {
        // Builds the pager once: an initialized adapter, a detached fragment or missing news all
        // return early, and news without a poster leaves the pager without an adapter.
        if (::imageAdapter.isInitialized || !isAdded || news == null) {
            return
        }

        val poster = checkNotNull(news).poster ?: return
        val width = resources.displayMetrics.widthPixels
        // Height keeps the poster's aspect ratio at full screen width: a 1080 px screen and an
        // 800x600 poster give 1080 / 800 * 600 = 810 px.
        val height = (width.toFloat() / poster.width * poster.height).roundToInt()

        imageAdapter = ContentImageListAdapter(
            context = requireContext(),
            images = checkNotNull(news).media,
            listener = object : ContentImageListAdapter.ContentImageListListener {
                override fun afterGetImage() {
                    if (isAdded) requireActivity().supportStartPostponedEnterTransition()
                }

                override fun onClickItem(position: Int) {
                    presenter.onClickPoster(position)
                }
            },
            width = width,
            height = height,
        )
        binding.viewPager.run {
            adapter = imageAdapter
        }

        // The pager's layout height is forced to that value so every page shares the poster's
        // proportions.
        binding.viewPager.layoutParams.height = height
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Marks exactly one dot as selected; it relies on the indicator having one child per
            // image, as built below.
            override fun onPageSelected(position: Int) {
                for (i in 0 until imageAdapter.images.size) {
                    (binding.pagerIndicator.getChildAt(i)).isSelected = i == position
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Dots are rebuilt from scratch, one per media item, padded by the mini margin on both
        // sides and bottom-aligned; only the first starts selected, matching the pager's initial
        // page 0.
        binding.pagerIndicator.removeAllViews()
        for (i in 0 until imageAdapter.images.size) {
            val imageView = ImageView(requireContext()).apply {
                setImageResource(R.drawable.page_indicator)
                val margin = resources.getDimensionPixelSize(R.dimen.default_mini_margin)
                setPadding(
                    margin,
                    0,
                    margin,
                    0
                )
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.gravity = Gravity.BOTTOM
                }
                isSelected = (i == 0)
            }
            binding.pagerIndicator.addView(imageView)
        }
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. On RESULT_OK the viewer's last viewed index, if present,
     * becomes the pager page without animation.
     */
    private val activityResultForMediaViewer: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it?.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                MediaViewerActivity.getLastViewedIndex(data)?.let { index ->
                    binding.viewPager.setCurrentItem(index, false)
                }
            }
        }
    }

    /**
     * position goes to the media viewer unchanged and may be null; the video branch ignores it.
     */
    override fun moveToMediaViewer(position: Int?) {
        val news = this.news ?: return
        if (news.media.isEmpty()) {
            return
        }
        // 複数メディア、または画像の場合
        if (news.media.size > 1 || news.poster?.mediaType == MediaType.IMAGE) {
            activityResultForMediaViewer.launch(
                MediaViewerActivity.createIntent(
                    NewsMediaVieweeModel(
                        dataModel = news,
                    ),
                    position
                )
            )
            // 動画の場合
        } else if (news.poster?.mediaType == MediaType.VIDEO) {
            // The analytics event, carrying the news title and id, is sent before either player
            // starts.
            sendEaEvent(
                Event(
                    ResourceUtils.getString(R.string.ea_content_news_video_category),
                    ResourceUtils.getString(R.string.ea_content_news_video_action),
                    news.title,
                    news.id.toString()
                )
            )
            val externalContent = news.externalContent
            // YouTube external content plays by its external id; anything else plays the poster's
            // file, and the branch condition already proved poster non-null, so checkNotNull
            // cannot throw here.
            if (externalContent != null && externalContent.externalContentType == ExternalContentType.YOUTUBE) {
                startActivity(YouTubePlayerActivity.createIntent(externalContent.id))
            } else {
                startActivity(VideoPlayerActivity.createIntent(checkNotNull(news.poster).file))
            }
        }
    }

    override fun moveToItemDetail(item: ItemSummary) {
        // The summary is cast to Item, the type the item detail intent takes.
        startActivity(ItemDetailActivity.createIntent(item as Item))
    }

    /**
     * Contract entry points for the presenter; they forward to the base class methods of the same
     * purpose.
     */
    override fun openWebSiteUri(url: Uri) {
        super.openWebSite(url)
    }

    override fun openUrlSchemeUri(url: Uri) {
        super.openUrlScheme(url)
    }

    override fun sendEaEvent(event: Event) {
        sendEvent(event)
    }

    /**
     * 外部コンテンツのビューを表示する時のWebViewの設定メソッド.
     */
    override fun setupWebView() {
        // WebView mode swaps the two visibilities set in setupViews and loads news.url, which
        // checkNotNull requires to be present.
        val news = news ?: return
        binding.news = news
        binding.nativeLayout.visibility = View.GONE
        binding.webViewLayout.visibility = View.VISIBLE
        binding.webViewLayout.webViewClient = createWebViewClient()
        binding.webViewLayout.webChromeClient = createWebChromeClient()
        binding.webViewLayout.loadUrl(checkNotNull(news.url).toString())
    }

    /**
     * WebViewクライアントの作成.
     */
    private fun createWebViewClient(): WebViewClient {
        // isWebViewError belongs to this client instance and records whether the current page's
        // main frame failed.
        return object : WebViewClient() {
            private var isWebViewError = false

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Older WebView callback; both overloads feed the same decision below.
                return shouldOverrideUrlLoading(view.hitTestResult, url)
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                return shouldOverrideUrlLoading(
                    view.hitTestResult,
                    request.url.toString()
                )
            }

            private fun shouldOverrideUrlLoading(
                hitTestResult: WebView.HitTestResult?,
                url: String
            ): Boolean {
                // A hit test type above 0 (0 is UNKNOWN_TYPE) means the navigation came from a
                // tapped element such as a link, so it is sent out of the WebView to a browser or
                // URL scheme handler and true cancels the in-view load; otherwise false lets it
                // load in place.
                if (hitTestResult != null && hitTestResult.type > 0) {
                    val uri = url.toUri()
                    if (uri.isHttp) {
                        openWebSite(uri)
                    } else {
                        openUrlScheme(uri)
                    }
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Cleared at the start of each load so a successful reload after an error shows
                // the WebView again.
                isWebViewError = false
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // Hides the WebView when the main frame failed, leaving the dialog or snackbar as
                // the only feedback.
                binding.webViewLayout.visibility = if (isWebViewError) View.GONE else View.VISIBLE
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Subresource failures are ignored; only a main-frame error flags the page.
                // Connection and host lookup failures show a fixed unconnected dialog, while other
                // errors show WebView's own description in a snackbar when it has one.
                if (request != null && request.isForMainFrame) {
                    val message = error?.description
                    isWebViewError = true

                    val errorCode = error?.errorCode
                    if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP) {
                        showSimpleDialog(ResourceUtils.getString(R.string.error_unconnected))
                    } else if (message != null) {
                        showSnackbar(message.toString())
                    }
                }
            }
        }
    }

    /**
     * WebChromeClientの作成.
     */
    private fun createWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {

            /**
             * Saved when a fullscreen view is shown and restored on hide; originalUiVisibility is
             * only used below API 30.
             */
            private var originalOrientation: Int = 0
            private var originalUiVisibility: Int = 0

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // A second show request while a custom view is up hides the current one and does
                // not show the new view.
                if (customView != null) {
                    onHideCustomView()
                    return
                }
                customView = view
                activity?.let {
                    customViewCallback = callback

                    // Let the sensor decide the orientation.
                    originalOrientation = it.requestedOrientation
                    // SCREEN_ORIENTATION_SENSOR lets fullscreen video rotate freely; the previous
                    // value is kept for onHideCustomView.
                    it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

                    // Show the custom view.
                    (it.window.decorView as ViewGroup).addView(
                        customView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    // API 30 and later hide bars through the insets controller; older versions
                    // save and overwrite the legacy systemUiVisibility flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        it.window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    } else {
                        originalUiVisibility = it.window.decorView.systemUiVisibility
                        // Hide system bars and make screen immersive
                        it.window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE
                    }
                }
            }

            /**
             * Undoes onShowCustomView: removes the view from the decor, restores orientation and
             * system bars, then tells WebView the view is gone through the saved callback, which
             * is nulled so it fires only once.
             */
            override fun onHideCustomView() {
                activity?.let {
                    // Hide the custom view.
                    (it.window.decorView as ViewGroup).removeView(customView)
                    customView = null

                    // Restore the original system settings.
                    it.requestedOrientation = originalOrientation
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        it.window.insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    } else {
                        it.window.decorView.systemUiVisibility = originalUiVisibility
                    }
                }

                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                if (request == null) {
                    super.onPermissionRequest(request)
                    return
                }
                // Permission requests are granted in full only when the origin matches news.url by
                // scheme, host and port; all others are denied.
                if (isNewsOrigin(request.origin)) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                // A 1x1 ARGB_8888 bitmap, whose pixels start fully transparent, is returned as the
                // video poster instead of null.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }

            /**
             * Fields of the same object as the methods above; customView holds the view from
             * onShowCustomView until onHideCustomView clears it.
             */
            private var customViewCallback: CustomViewCallback? = null
            private var customView: View? = null

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                // A pending callback from an earlier chooser is answered with null first, since
                // WebView expects every file chooser callback to receive a value.
                if (filePathCallbackForUpload != null) {
                    filePathCallbackForUpload?.onReceiveValue(null)
                }
                filePathCallbackForUpload = filePathCallback

                // 結果取得のためにパラメータからIntentを受け取る
                val intent = fileChooserParams?.createIntent()
                val context = context

                if (intent != null && context != null) {
                    if (intent.resolveActivity(context.packageManager) == null) {
                        intent.setType("*/*")
                    }

                    // Returning true tells WebView the result will arrive through
                    // filePathCallbackForUpload; a launch failure is logged and reported with a
                    // long toast.
                    runCatching { fileChooserLauncher.launch(intent) }
                        .onFailure { e ->
                            MGReLogger.w(e)
                            Toast.makeText(
                                context,
                                ResourceUtils.getString(R.string.error_could_not_open_file),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    return true
                }
                // Without an intent or a context, WebView's default handling is used.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }

        }
    }

    /**
     * Compares against news.url reparsed as a Uri. Ports compare literally, an absent port being
     * -1: an origin without a port matches a news URL without one, but not one naming port 443
     * explicitly. A missing news URL, null origin or empty host gives false.
     */
    private fun isNewsOrigin(origin: Uri?): Boolean {
        val newsUri = news?.url?.toString()?.toUri() ?: return false
        if (origin == null || origin.host.isNullOrEmpty()) return false
        return origin.scheme.equals(newsUri.scheme, ignoreCase = true) &&
            origin.host.equals(newsUri.host, ignoreCase = true) &&
            origin.port == newsUri.port
    }

    /**
     * Holds the WebView upload callback between onShowFileChooser and the chooser's result.
     */
    private var filePathCallbackForUpload: ValueCallback<Array<Uri>>? = null
    private val fileChooserLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // parseResult turns the returned intent into the selected Uris, or null on cancel; the
        // callback is cleared afterwards so each one is answered once.
        filePathCallbackForUpload?.let { filePathCallback ->
            filePathCallback.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    it.resultCode,
                    it.data
                )
            )
            filePathCallbackForUpload = null
        }
    }

}
