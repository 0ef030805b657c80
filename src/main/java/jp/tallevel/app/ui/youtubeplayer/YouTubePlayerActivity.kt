/*
 * Plays a YouTube video by loading the embed page for a video id in a WebView. JavaScript is
 * enabled and autoplay is allowed without a user gesture. The WebView's pause, resume and destroy
 * calls follow the activity lifecycle, so the page stops working in the background and is released
 * when the activity ends.
 */
package jp.tallevel.app.ui.youtubeplayer

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.YouTubePlayerBinding
import jp.tallevel.core.ui.kotlin.BasicActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting

/**
 * Plays a YouTube video through the YouTube embed player in a web view.
 */
class YouTubePlayerActivity : BasicActivity<YouTubePlayerBinding>(), StartupCancelSetting {

    override val viewResourceId: Int = R.layout.you_tube_player

    /**
     * Read from the intent on each access. It throws when the extra is missing, so launch this
     * activity only through createIntent.
     */
    private val videoId: String
        get() = intent.getStringExtra(VIDEO_ID_KEY) ?: throw IllegalStateException("video id must be set.")

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        binding.webView.settings.javaScriptEnabled = true
        // Without this flag the WebView would wait for a tap, and the autoplay=1 parameter would
        // have no effect.
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.webChromeClient = WebChromeClient()
        // The URI is built once, from the id in the intent, while the views are set up.
        binding.webView.loadUrl(createEmbedUri(videoId).toString())
    }

    override fun onPause() {
        // The WebView is paused before the base class pauses, and resumed only after the base
        // class has resumed.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity that owns it still
        // exists.
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val VIDEO_ID_KEY = "video_id"

        /**
         * appendPath encodes the id as a single path segment. For an id abc the path ends in
         * embed/abc and the query is autoplay=1&playsinline=1. playsinline asks the player to stay
         * inside the page instead of going full screen.
         */
        fun createEmbedUri(videoId: String): Uri = Uri.parse("https://www.youtube.com/embed/")
            .buildUpon()
            .appendPath(videoId)
            .appendQueryParameter("autoplay", "1")
            .appendQueryParameter("playsinline", "1")
            .build()

        fun createIntent(videoId: String) = Intent().apply {
            setClass(MGReBaseApplication.appContext, YouTubePlayerActivity::class.java)
            putExtra(VIDEO_ID_KEY, videoId)
        }
    }
}
