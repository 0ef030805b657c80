/*
 * Plays the video at the URI passed in the intent. The player is built in onStart and released in
 * onStop, so it exists only while the activity is visible. A new player is created each time the
 * user returns to the screen, and playback starts automatically once it is ready.
 */
package jp.tallevel.app.ui.videoplayer

import android.content.Intent
import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import jp.tallevel.app.ui.banner.BannerUtil
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.VideoPlayerBinding
import jp.tallevel.core.ui.kotlin.BasicActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting

/**
 * Plays one video file (progressive or HLS) full screen with the player controls.
 */
class VideoPlayerActivity : BasicActivity<VideoPlayerBinding>(), StartupCancelSetting {

    override val viewResourceId: Int = R.layout.video_player

    private var player: ExoPlayer? = null

    /**
     * Read from the intent on every access. It throws when the extra is missing, so start this
     * activity only through createIntent.
     */
    private val uri: Uri
        get() = intent.getParcelableExtra(VIDEO_URI_KEY) ?: throw IllegalStateException("video uri must be set.")

    override fun setupViews() {}

    override fun onStart() {
        super.onStart()
        // onStop always clears the player, so this guard only stops a second player being created
        // while one is still held.
        if (player == null) {
            // Built through BannerUtil with audio focus handling requested. The view is attached
            // first, and then playback is set to begin when the player is ready.
            player = BannerUtil.createVideoPlayer(this, uri, handleFocusAudio = true).also {
                binding.playerView.player = it
                it.playWhenReady = true
            }
        }
    }

    override fun onStop() {
        // The view is detached before release so that it never holds a player that has already
        // been released.
        binding.playerView.player = null
        player?.release()
        player = null
        super.onStop()
    }

    companion object {
        private const val VIDEO_URI_KEY = "video_uri"

        fun createIntent(uri: Uri) = Intent().apply {
            // The class is set against the application context, so the intent can be built without
            // an activity at hand.
            setClass(MGReBaseApplication.appContext, VideoPlayerActivity::class.java)
            putExtra(VIDEO_URI_KEY, uri)
        }
    }
}
