/*
 * Shows the member's ID and barcode full screen at maximum brightness, and fits a background panel
 * around both views once they have been laid out. The presenter calls setupViews from
 * onViewCreated. setupViews wires the close handlers, loads the bitmap (or sets a fixed 50dp
 * height when there is none) and runs the sizing pass, which runs again after each window-insets
 * change. Sizing zips one measured size from the ID view with one from the barcode view, then
 * rewrites the background's and the ID view's layout params. Every sizing subscription goes into
 * one CompositeDisposable, which is cleared in onDestroy.
 */
package jp.tallevel.membership.ui.kotlin.dedicated

import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener
import kotlin.math.max
import kotlin.math.min

abstract class BaseDedicatedBarcodeFragment<DB: ViewDataBinding>
    : FragmentBase<DedicatedBarcodeContract.View, DedicatedBarcodeContract.Presenter, DB>(), DedicatedBarcodeContract.View {

    abstract var idView: View
    abstract var barcodeImageView: ImageView
    abstract var backgroundView: View
    abstract var containerView: View
    abstract var closeButtonView: View

    private val disposable = CompositeDisposable()
    /**
     * Null when the presenter supplies a bitmap; otherwise 50dp in pixels, which subclasses use in
     * place of their own image height.
     */
    protected var fixedBarcodeHeight: Int? = null

    override fun createPresenter(): DedicatedBarcodeContract.Presenter {
        return DedicatedBarcodePresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        setScreenBrightness(true)
    }

    override fun onPause() {
        // Brightness is forced to full only while the fragment is resumed, and is reset here
        // before the superclass pause.
        setScreenBrightness(false)
        super.onPause()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    /**
     * Does nothing when the fragment has no activity. The attributes are assigned back to the
     * window so the change takes effect, and BRIGHTNESS_OVERRIDE_NONE hands brightness back to the
     * system setting.
     */
    private fun setScreenBrightness(isMax: Boolean) {
        activity ?: return

        activity!!.window.attributes = activity!!.window.attributes.apply {
            screenBrightness = if (isMax) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
    }

    override fun setupViews() {
        // When the view is restored, this returns early so listeners and sizing are not set up a
        // second time.
        if (isViewRestored) return

        closeButtonView.setOnDebounceClickListener {
            activity?.finish()
        }

        containerView.setOnDebounceClickListener {
            activity?.finish()
        }

        // Returning true consumes every touch on the panel, so it does not reach the views beneath
        // it.
        backgroundView.setOnTouchListener { v, _ ->
            v.performClick()
            true
        }

        presenter.getBarcodeImageBitmap()?.let {
            barcodeImageView.setImageBitmap(it)
            fixedBarcodeHeight = null
        } ?: run {
            fixedBarcodeHeight = DisplayUtils.convertDpToPx(50)
        }

        // The sizing is posted so it runs after the inset-driven layout pass, and isAdded guards
        // against a post that runs after the fragment is detached; the insets still go to the
        // view's default handling.
        activity?.window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
            containerView.post {
                if (isAdded)
                    adjustViewBackgroundSize()
            }
            v.onApplyWindowInsets(insets)
        }

        adjustViewBackgroundSize()
        closeButtonView.requestFocus()
    }

    private fun adjustViewBackgroundSize() {
        // Starts at -1 so the first emission always applies the ID view's end margin.
        var backgroundEndMarginCurrent = -1

        getViewMeasuredSizeObservable(idView)
            .zipWith(getViewMeasuredSizeObservable(barcodeImageView))
            .subscribeBy(
            onError = { },
            onNext = { (idSize, imageSize) ->
                val location = IntArray(2)

                idView.getLocationInWindow(location)
                val idLocation = Point(location[0], location[1])

                barcodeImageView.getLocationInWindow(location)
                val barcodeLocation = Point(location[0], location[1])

                val backgroundLayoutParams = backgroundView.layoutParams as ConstraintLayout.LayoutParams

                val margin = DisplayUtils.convertDpToPx(40)
                val minBarcodeHeight = DisplayUtils.convertDpToPx(100)
                val barcodeHeight = max(minBarcodeHeight, max(idSize.x, imageSize.x))
                val viewsTop = min(idLocation.y, barcodeLocation.y)
                backgroundLayoutParams.apply {
                    // The views' measured widths set the panel height, at least 100dp. At density
                    // 3, with widths of 300px and 500px, the height is 500 + 2*120 = 740px.
                    height = barcodeHeight + 2 * margin
                    topToTop = containerView.id
                    // Location is in window coordinates, so the container's own top margin is
                    // subtracted; the panel then starts one margin above whichever view sits
                    // higher.
                    topMargin = viewsTop - (containerView.layoutParams as FrameLayout.LayoutParams).topMargin - margin

                    // The measured heights of both views are summed for the panel width, and the
                    // start and end constraints centre it on the container.
                    width = idSize.y + imageSize.y + 2*margin
                    startToStart = containerView.id
                    endToEnd = containerView.id
                }

                // Trying to do no extra layout
                val idLayoutParams =  idView.layoutParams as ConstraintLayout.LayoutParams
                val backgroundEndMarginNew = (1.5*imageSize.y).toInt()
                if (backgroundEndMarginCurrent != backgroundEndMarginNew) {
                    // The end margin is 1.5 times the barcode's measured height, for example 200px
                    // gives 300px; params are reassigned only when the value changes.
                    backgroundEndMarginCurrent = backgroundEndMarginNew
                    idLayoutParams.marginEnd = backgroundEndMarginCurrent
                    idView.layoutParams = idLayoutParams
                }

                backgroundView.layoutParams = backgroundLayoutParams
            }
        ).addTo(disposable)
    }

    /**
     * Emits one Point(measuredWidth, measuredHeight) on the view's next global layout and never
     * completes.
     */
    private fun getViewMeasuredSizeObservable(view: View): Observable<Point> {
        return Observable.create { emitter ->
            val vto = view.viewTreeObserver
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first limits the observable to a single emission, so
                    // the zip pairs exactly one size per view.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    emitter.onNext(Point(view.measuredWidth, view.measuredHeight))
                }
            })
        }
    }

}
