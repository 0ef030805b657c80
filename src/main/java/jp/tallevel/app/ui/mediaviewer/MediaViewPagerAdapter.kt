/*
 * Supplies the pages of a swipeable media viewer: each page is a fling-out wrapper, padded on both
 * sides, around a frame that shows either a zoomable photo or a video thumbnail with a centred
 * play button. Pages and their inner image views are found again through string tags built from
 * their position. When the pager picks a new primary page, the adapter reports the change, records
 * that page's wrapper and attaches zoom handling for photos, releasing the previous attacher
 * first. Swipes, taps and play presses all go to one OnViewEventListener.
 */
package jp.tallevel.app.ui.mediaviewer

import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.ui.kotlin.FlingOutLayout
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.MediaType
import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * viewee.media decides both the page count and what each page shows; listener receives the user
 * events from every page.
 */
class MediaViewPagerAdapter(val viewee: MediaVieweeModel<*>, val listener: OnViewEventListener) : PagerAdapter() {

    /**
     * Position of the current primary page; null until setPrimaryItem first runs, which also keeps
     * the lateinit flingOutLayout from being read too early.
     */
    private var index: Int? = null
    /**
     * Wrapper of the current primary page, set in setPrimaryItem; not the local of the same name
     * in instantiateItem.
     */
    lateinit var flingOutLayout: FlingOutLayout ; private set
    /**
     * Zoom handler of the current primary page, null when that page is not a photo.
     */
    var attacher: PhotoViewAttacher? = null; private set

    /**
     * instantiateItem returns the page view itself as its key, so view and key are compared
     * directly.
     */
    override fun isViewFromObject(view: View, any: Any) = view == any

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): View {
        val media = viewee.media[position]
        val flingOutLayout = FlingOutLayout(
            context = viewGroup.context,
                listener = object : FlingOutLayout.FlingOutListener {
                    override fun onFlinging(flingingRate: Float, isFlingingOut: Boolean) {
                        listener.onFlinging(flingingRate, isFlingingOut)
                    }

                    override fun onFlingOut() {
                        listener.onFlingOut()
                    }
                })
            .apply { tag = getFlingLayoutTag(position) }.apply {
                val margin = context.resources.getDimensionPixelSize(R.dimen.photo_viewer_item_interval)
                setPadding(margin, 0, margin, 0)
            }
        viewGroup.addView(flingOutLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val mediaFrameLayout = FrameLayout(viewGroup.context)
        when (media.mediaType) {
            MediaType.VIDEO -> {
                mediaFrameLayout.addView(ImageView(mediaFrameLayout.context).apply {
                    tag = getImageViewTag(position)
                }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The thumbnail goes into the view just added, found again by its tag, e.g.
                // "MAIN_IMAGE_TAG_PREFIX3" for position 3.
                MGReImageLoader.load(mediaFrameLayout.context, media.thumbnail).into(mediaFrameLayout.findViewWithTag(getImageViewTag(position)))

                val icon = ImageView(mediaFrameLayout.context).apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play))
                    setOnClickListener { listener.onPlayVideoCue(media, position) }
                }
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                mediaFrameLayout.addView(icon, params)
            }
            MediaType.IMAGE -> {
                mediaFrameLayout.addView(PhotoView(mediaFrameLayout.context).apply {
                    tag = getImageViewTag(position)
                }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                MGReImageLoader.load(mediaFrameLayout.context, media.file).into(mediaFrameLayout.findViewWithTag(getImageViewTag(position)))
            }
            // Unknown media leaves the frame empty, but a tap on the frame still toggles the info.
            MediaType.UNKNOWN -> {}
        }
        mediaFrameLayout.setOnClickListener { listener.onToggleInformationVisibilityCue() }
        flingOutLayout.addView(mediaFrameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return flingOutLayout
    }

    override fun getCount(): Int {
        return viewee.media.size
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
        // Skipping needs both the same position and the same object; because index is tested
        // first, flingOutLayout is never read while still uninitialised.
        if (index == position && flingOutLayout === any) {
            super.setPrimaryItem(container, position, any)
            return
        }
        val media = viewee.media[position]
        // The previous photo's attacher is released before a new one is made.
        attacher?.cleanup()

        // Here the position changed, the object changed, or both; onMediaChange fires only in the
        // first case, not when the same position is rebound to a new object.
        if (index == null || index != position) {
            listener.onMediaChange(media = media, index = position)
        }

        // Looked up by tag across the whole pager, so tags must stay unique per position.
        flingOutLayout = container.findViewWithTag(getFlingLayoutTag(position)) as FlingOutLayout
        attacher = createAttacher(container, media, position)
        index = position
        super.setPrimaryItem(container, position, any)
    }

    private fun createAttacher(container: ViewGroup, media: Media, position: Int): PhotoViewAttacher? {
        when (media.mediaType) {
            // Videos and unknown media get no zoom, so attacher becomes null for them.
            MediaType.VIDEO, MediaType.UNKNOWN -> return null
            MediaType.IMAGE -> return PhotoViewAttacher(container.findViewWithTag<ImageView>(getImageViewTag(position))).apply {
                minimumScale = IMAGE_MIN_SCALE
                maximumScale = imageMaxScale
                // Replaces the default tap handling: single tap toggles the info, double tap zooms in or out
                setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        this@MediaViewPagerAdapter.listener.onToggleInformationVisibilityCue()
                        return true
                    }

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        // Toggles between the two limits: at scale 3 with a maximum of 10 it zooms
                        // to 10 around the tap point; at 10 it returns to 1.
                        if (scale < maximumScale) {
                            setScale(maximumScale, e.x, e.y, true)
                        } else {
                            setScale(minimumScale, e.x, e.y, true)
                        }
                        return true
                    }

                    // Returning false marks the intermediate events of a double tap as not
                    // consumed.
                    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false
                })
            }
        }
    }

    private fun getImageViewTag(position: Int) = String.format("%s%d", MAIN_IMAGE_TAG_PREFIX, position)

    private fun getFlingLayoutTag(position: Int) = String.format("%s%d", FLING_LAYOUT_TAG_PREFIX, position)

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The key object is the page view, so removing it from the container ends the page.
        container.removeView(any as View)
    }

    /**
     * Read once on first use; falls back to 10 when the lookup gives null.
     */
    internal val imageMaxScale by lazy {
        AppExtension.getLocalAttributeValue<Float>(AppExtension.APP_LOCAL_ATTRIBUTE_IMAGE_MAXIMUM_SCALE) ?: DEFAULT_IMAGE_MAX_SCALE
    }

    companion object {

        private const val DEFAULT_IMAGE_MAX_SCALE = 10f
        private const val IMAGE_MIN_SCALE = 1f
        private const val MAIN_IMAGE_TAG_PREFIX = "MAIN_IMAGE_TAG_PREFIX"
        private const val FLING_LAYOUT_TAG_PREFIX = "FLING_LAYOUT_TAG_PREFIX"
    }


    /**
     * Flinging and fling-out come from the page wrapper, media changes from setPrimaryItem, and
     * the rest from taps on the page.
     */
    interface OnViewEventListener {
        fun onFlinging(flingingRate: Float, isFlingingOut: Boolean)
        fun onFlingOut()
        fun onMediaChange(media: Media, index: Int)
        fun onPlayVideoCue(media: Media, index: Int)
        fun onToggleInformationVisibilityCue()
    }
}
