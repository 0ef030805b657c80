/*
 * Full-screen viewer that pages through the media of a parcelled viewee model, starting at an
 * optional index. It wires MediaViewPagerAdapter events to the screen: fading the background while
 * a page is flung, closing on fling-out, updating the page counter and analytics when the page
 * changes, launching the video player, and toggling the info panel. The current index is kept both
 * in the activity's own intent and in its result, so getLastViewedIndex can read it back from the
 * returned data; createIntent builds the matching launch intent.
 */
package jp.tallevel.app.ui.mediaviewer

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.VisibleForTesting
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.app.ui.videoplayer.VideoPlayerActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MediaViewerBinding
import jp.tallevel.core.ui.kotlin.BasicActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.datamodel.Media

class MediaViewerActivity : BasicActivity<MediaViewerBinding>(), StartupCancelSetting {

    /**
     * Defaults to 0 when there are no extras or no index was given.
     */
    private val index: Int
        get() = intent.extras?.getInt(MEDIA_INDEX_KEY, 0) ?: 0

    // Also reports the current index back to the caller as the activity result
    private fun setIndex(index: Int) {
        // Writing into the activity's own intent keeps the index getter in step with the page
        // being shown.
        this.intent.putExtra(MEDIA_INDEX_KEY, index)

        val intent = Intent()
        intent.putExtra(MEDIA_INDEX_KEY, index)
        setResult(Activity.RESULT_OK, intent)
    }

    override val viewResourceId: Int = R.layout.media_viewer

    val viewee: MediaVieweeModel<*> by lazy {
        // Throws on first access when the extra is missing or is not a MediaVieweeModel.
        val parcel = if (intent.extras?.containsKey(VIEWEE_MODEL_KEY) == true) intent.extras?.getParcelable<Parcelable>(VIEWEE_MODEL_KEY)
        else null
        (parcel as? MediaVieweeModel<*>) ?: throw IllegalStateException("viewee must be set.")
    }

    override fun onStart() {
        super.onStart()
        // The info panel is made visible again on every start, whatever a tap last set it to.
        binding.mediaInfo.visibility = View.VISIBLE
    }

    override fun setupViews() {
        // Before Android 11 the fullscreen window flag hides the status bar; from 11 on the insets
        // controller does, and nothing happens if the root view has no controller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            binding.root.let {
                it.windowInsetsController?.hide(WindowInsets.Type.statusBars())
            }
        }

        binding.viewee = viewee
        binding.closeBtn.setOnClickListener { finish() }

        binding.playerView.adapter = MediaViewPagerAdapter(viewee, object : MediaViewPagerAdapter.OnViewEventListener {
            override fun onFlinging(flingingRate: Float, isFlingingOut: Boolean) {
                // Fades the background as the page is dragged away: a rate of 0.3 gives alpha 0.7.
                binding.contentPhoto.alpha = 1 - flingingRate
            }

            override fun onFlingOut() {
                finish()
            }

            override fun onMediaChange(media: Media, index: Int) {
                setIndex(index)
                // The counter is 1-based: index 0 of 5 items passes 1 and 5 to the format string.
                binding.imageCountText.text = getString(R.string.content_image_count, index + 1, viewee.media.size)

                // A screen view is sent only when the viewee supplies one for this media, named
                // screenName/label_value.
                viewee.getScreenView(media, index)?.let { screenView ->
                    sendScreen(screenView, "${screenView.screenName}/${screenView.label}_${screenView.value}")
                }
            }

            override fun onPlayVideoCue(media: Media, index: Int) {
                viewee.getPlayEvent(media = media, index = index)?.let { event ->
                    sendEvent(event)
                }
                // The player starts even when the viewee gives no play event.
                startActivity(VideoPlayerActivity.createIntent(media.file))
            }

            override fun onToggleInformationVisibilityCue() {
                val infoView = binding.mediaInfo
                infoView.visibility = if (infoView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        })


        // The counter shows only with more than one item.
        if (viewee.media.size > 1) {
            binding.imageCount.visibility = View.VISIBLE
            binding.imageCountText.visibility = View.VISIBLE
        } else {
            binding.imageCount.visibility = View.GONE
            binding.imageCountText.visibility = View.GONE
        }

        // Jumps to the start index without animation.
        binding.playerView.setCurrentItem(index, false)
    }

    @VisibleForTesting
    val onViewEventListenerForTesting: MediaViewPagerAdapter.OnViewEventListener?
        get() = (binding.playerView.adapter as? MediaViewPagerAdapter)?.listener

    companion object {

        private const val VIEWEE_MODEL_KEY = "viewee"
        private const val MEDIA_INDEX_KEY = "media_index"

        /**
         * Returns null when the result carries no index, so the caller can tell no page was
         * reported.
         */
        fun getLastViewedIndex(intent: Intent) = if (intent.hasExtra(MEDIA_INDEX_KEY)) intent.extras?.getInt(MEDIA_INDEX_KEY) else null
        /**
         * The index extra is added only when given; otherwise the viewer opens at 0.
         */
        fun createIntent(viewee: MediaVieweeModel<*>, previewIndex: Int? = null) = Intent().apply {
            // Uses the application context for the target class, so no Activity is needed to build
            // the intent.
            setClass(MGReBaseApplication.appContext, MediaViewerActivity::class.java)
            putExtra(VIEWEE_MODEL_KEY, viewee)
            previewIndex?.let {
                putExtra(MEDIA_INDEX_KEY, previewIndex)
            }
        }
    }
}
