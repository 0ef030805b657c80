/*
 * Opens an item detail screen through its deep link, taps the first image inside its view pager
 * and checks the media viewer shows a bitmap. The pager's id is resolved by name at run time, and
 * the image is found depth-first in child order.
 */
package jp.tallevel.app.ui.mediaviewer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import jp.tallevel.item.ui.itemdetail.ItemDetailActivity
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The media viewer, opened from an item's image, shows that image. */
@RunWith(RobolectricTestRunner::class)
class MediaViewerTest {
    @Test
    fun itemImageOpensTheViewer() {
        AppDriver.toMain()
        val detail = AppDriver.launch(AppDriver.viewIntent("mammut://item?item_id=101"))
        assertTrue(detail is ItemDetailActivity)
        // `getIdentifier` returns 0 for a missing name, and then `findViewById` yields null and
        // the `!!` fails.
        val pager = detail.findViewById<ViewGroup>(detail.resources.getIdentifier("viewPager", "id", detail.packageName))!!
        fun image(view: View): View? = when (view) {
            is ImageView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { image(view.getChildAt(it)) }
            else -> null
        }
        var view = image(pager)!!
        // The click handler may sit on an ancestor of the image, so the loop climbs to the first
        // view with a listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        AppDriver.settle()
        val viewer = AppDriver.follow(detail)
        assertTrue(viewer.javaClass.name, viewer is MediaViewerActivity)
        assertTrue(AppDriver.bitmapViews(viewer.window.decorView).isNotEmpty())
    }
}
