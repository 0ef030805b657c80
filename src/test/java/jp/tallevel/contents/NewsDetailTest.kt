/*
 * Checks the news detail screen, opened by the news deep link after a new user reaches the main
 * screen. An image in the pager opens the media viewer at that image, a related item opens its
 * item detail, and the detail button opens the news link in a Custom Tab. For video news the test
 * adds two copies of the first served news with video media, one with a YouTube external content.
 * It opens each one, checks what the player loads, and then removes the copies by id.
 */
package jp.tallevel.contents

import android.app.Activity
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import jp.tallevel.app.ui.mediaviewer.MediaViewerActivity
import jp.tallevel.app.ui.videoplayer.VideoPlayerActivity
import jp.tallevel.app.ui.youtubeplayer.YouTubePlayerActivity
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.item.ui.itemdetail.ItemDetailActivity
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * News detail (the winter sale news of the server, two images, two related items and a link): an image opens the
 * media viewer on that image, a related item opens its item detail, the detail button opens the news link; a video news
 * plays its file, or the YouTube video its external content names.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailTest {
    /**
     * Looks a view up by its id name, and throws if the screen has no such view.
     */
    private fun <T : View> view(a: Activity, name: String): T = a.findViewById<T>(a.resources.getIdentifier(name, "id", a.packageName))!!

    private fun detail(): Activity {
        AppDriver.toMain()
        // News 1 is the winter sale news, with its two images and two related items.
        return AppDriver.launch(AppDriver.viewIntent("mammut://news?news_id=1")).also { assertTrue(it is ContentDetailActivity) }
    }

    @Test
    fun imageOpensTheMediaViewerOnThatImage() {
        val detail = detail()
        // Child 1 of the pager is the second image, so the viewer must open on that image and not
        // on the first.
        view<ViewPager>(detail, "viewPager").getChildAt(1).performClick()
        AppDriver.settle()
        val viewer = AppDriver.follow(detail) as MediaViewerActivity
        // The viewer's current pager index selects the media entry that must hold the second
        // image's file.
        val index = view<ViewPager>(viewer, "playerView").currentItem
        assertEquals("http://127.0.0.1:18080/images/news-1-b.png", viewer.viewee.media[index].file.toString())
    }

    @Test
    fun relatedItemOpensItsItemDetail() {
        val detail = detail()
        val items = view<RecyclerView>(detail, "recyclerView")
        (0 until items.childCount).map { items.getChildAt(it) }.first { it.hasOnClickListeners() }.performClick()
        AppDriver.settle()
        val item = AppDriver.follow(detail)
        assertTrue(item is ItemDetailActivity)
        assertTrue("ウールブレンド クルーネックニット" in AppDriver.visibleTexts(item))
    }

    @Test
    fun detailButtonOpensTheNewsLink() {
        val button = view<android.widget.Button>(detail(), "detailBtn")
        assertEquals("詳しくはこちら", button.text.toString())
        button.performClick()
        AppDriver.settle()
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        // EXTRA_SESSION is set on a Custom Tabs intent, so its presence shows that the link opened
        // in the in-app browser.
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        assertEquals("https://example.com/sale", started.dataString)
    }

    @Test
    fun videoNewsPlaysItsFileAndYouTubeNewsItsVideo() {
        val news = AppDriver.server().state.list("news")
        val video = mapOf("file" to "http://127.0.0.1:18080/videos/news-9.mp4", "thumbnail" to "http://127.0.0.1:18080/images/news-1-thumb.png",
            "type" to "video", "width" to 640, "height" to 360)
        val youTube = mapOf("id" to "dQw4w9WgXcQ", "type" to "youtube", "name" to "YouTube", "icon" to null)
        // Copies of the first news under ids 901 and 902, made mutable like the rest of the state;
        // ids above 900 mark them for removal in finally.
        news += (news.first() + mapOf("id" to 901L, "media" to listOf(video))).toMutableMap()
        // The external content of type youtube makes this news play its YouTube video instead of
        // the file.
        news += (news.first() + mapOf("id" to 902L, "media" to listOf(video), "external_content" to youTube)).toMutableMap()
        try {
            AppDriver.toMain()
            fun play(id: Long): Activity {
                val detail = AppDriver.launch(AppDriver.viewIntent("mammut://news?news_id=$id"))
                // Child 0 is the news' only media, the video.
                view<ViewPager>(detail, "viewPager").getChildAt(0).performClick()
                AppDriver.settle()
                return AppDriver.follow(detail)
            }
            val player = play(901) as VideoPlayerActivity
            // The player's current media item must be the video file.
            assertEquals(video["file"], player.binding.playerView.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
            val embed = play(902) as YouTubePlayerActivity
            // The YouTube news loads the embed page for its id, with autoplay and inline play.
            assertEquals("https://www.youtube.com/embed/dQw4w9WgXcQ?autoplay=1&playsinline=1",
                shadowOf(embed.binding.webView).lastLoadedUrl)
        } finally {
            // Ids are compared through their text, so this works whether an id is stored as Long
            // or Int.
            news.removeAll { it["id"].toString().toLong() > 900 }
        }
    }
}
