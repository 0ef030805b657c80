/*
 * Builds and configures the ExoPlayer instances that play banner videos, and finds the Fragment
 * that hosts a banner view. Every player reads media through one lazily created disk cache, which
 * is emptied when first built. Its size and the image auto-scroll interval come from integer
 * resources and fall back to defaults when the value is not positive or cannot be read. Before a
 * player is returned, its loop mode, state listener, audio attributes and media source are set and
 * it is prepared.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.util.Util
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import okhttp3.Cache
import okhttp3.OkHttpClient

object BannerUtil {
    /**
     * Created on first use and then shared by every player from createVideoPlayer.
     * SimpleCache.delete runs first, so files cached by an earlier process are dropped and each
     * process starts with an empty cache.
     */
    private val simpleVideoCache by lazy {
        val evictor = LeastRecentlyUsedCacheEvictor(getVideoCacheSize())
        val provider = StandaloneDatabaseProvider(MGReBaseApplication.appContext)
        val cacheDir = File(MGReBaseApplication.appContext.cacheDir, "banner_video_cache")
        SimpleCache.delete(cacheDir, provider)
        SimpleCache(cacheDir, evictor, provider)
    }

    val bannerImageAutoScrollIntervalMillis: Long
        get() = try {
            // A resource value of 0 or less gives 4000 ms. A failed lookup is logged and also
            // gives 4000.
            ResourceUtils.getInteger(R.integer.mgre_banner_image_auto_scroll_interval).toLong().takeIf { it > 0 } ?: 4000
        } catch (e: Exception) {
            MGReLogger.w(e)
            4000
        }

    fun createVideoPlayer(
        context: Context,
        uri: Uri,
        isLoop: Boolean = false,
        bannerPlayerStateChanged: BannerPlayerStateChanged? = null,
        handleFocusAudio: Boolean = false
    ): ExoPlayer {
        // The returned player is already prepared and starts buffering. Nothing here releases it,
        // so that is the caller's job.
        val player = ExoPlayer.Builder(context).build()
        val userAgent = Util.getUserAgent(context, ResourceUtils.getString(R.string.app_name))
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleVideoCache)
            .setUpstreamDataSourceFactory(
                DefaultDataSource.Factory(
                    context,
                    DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                )
            )
        // Only the last path segment is checked, case-insensitively, so "clip.M3U8?x=1" is treated
        // as HLS. A null segment becomes "" and falls through to progressive playback.
        val mediaSource = if ((uri.lastPathSegment ?: "").lowercase(Locale.getDefault()).endsWith("m3u8")) {
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
        }
        // loop
        if (isLoop) {
            // Without this the player uses its default repeat mode and stops at the end of the
            // media.
            player.repeatMode = Player.REPEAT_MODE_ALL
        }
        // リスナーを設定
        player.addListener(createEventListener(bannerPlayerStateChanged))
        // フォカス
        player.setAudioAttributes(AudioAttributes.DEFAULT, handleFocusAudio)
        // prepare ポジションはデフォルトの0とします
        player.setMediaSource(mediaSource)
        player.prepare()
        return player
    }

    /**
     * Forwards only playback-state changes. With a null callback the listener is still added but
     * does nothing.
     */
    private fun createEventListener(bannerPlayerStateChanged: BannerPlayerStateChanged? = null): Player.Listener {
        return object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                bannerPlayerStateChanged?.onPlaybackStateChanged(playbackState)
            }
        }
    }

    // バナー画面が所属のFragmentを取得
    fun findAttachFragment(view: View): Fragment? {
        // Returns null when the view's context is not a FragmentActivity.
        val activity = view.context as? FragmentActivity ?: return null
        val fragments = findAllFragments(activity.supportFragmentManager.fragments)
        val viewRoot = activity.findViewById<View>(android.R.id.content)
        var currentView: View = view
        var currentFragment: Fragment? = null
        // Walks up from the view itself toward the activity's content root. The first view that is
        // some fragment's root view decides the result, so the innermost enclosing fragment wins.
        // Reaching the root, or a parent that is not a View, gives null.
        while (currentView != viewRoot) {
            currentFragment = fragments.firstOrNull { it.view === currentView }
            if (null == currentFragment) {
                // 親のViewを取得
                currentView = currentView.parent as? View ?: break
            } else {
                break
            }
        }
        return currentFragment
    }

    /**
     * Flattens the fragment tree level by level, parents before children. Fragments with no view
     * are dropped, and their child fragments go with them.
     */
    private fun findAllFragments(fragments: List<Fragment>?): List<Fragment> {
        if (fragments.isNullOrEmpty()) {
            return emptyList()
        }
        val nonNullFragments = fragments.filter { it?.view != null }.filterNotNull()
        return nonNullFragments + findAllFragments(nonNullFragments.map { it.childFragmentManager.fragments }.flatten())
    }

    private val okhttpVideoCache by lazy {
        Cache(MGReBaseApplication.instance.cacheDir, getVideoCacheSize()).apply {
            evictAll()
        }
    }

    private fun createOkHttpClient(timeout: Long = 120): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(timeout, TimeUnit.SECONDS)
        builder.writeTimeout(timeout, TimeUnit.SECONDS)
        builder.connectTimeout(timeout, TimeUnit.SECONDS)
        builder.cache(okhttpVideoCache)
        return builder.build()
    }

    // 設定値(MB)をバイトに換算、正の値でなければデフォルトの50MB
    internal fun getVideoCacheSize(): Long {
        return try {
            (1024L * 1024L * ResourceUtils.getInteger(R.integer.mgre_banner_video_cache_size)).takeIf { it > 0 }
                ?: (1024L * 1024L * 50)
        } catch (e: Exception) {
            MGReLogger.w(e)
            1024L * 1024L * 50
        }
    }
}
