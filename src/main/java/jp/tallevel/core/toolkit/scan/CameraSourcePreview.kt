/*
 * Coordinates two events that can come in either order, a start request and surface creation,
 * through two flags. Whichever comes second calls startIfReady, which starts the camera once and
 * clears the request. stop halts the camera but keeps it for a later start, while release frees it
 * and forgets it.
 */
package jp.tallevel.core.toolkit.scan

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.google.android.gms.vision.CameraSource
import jp.tallevel.core.toolkit.log.MGReLogger
import java.io.IOException

/**
 * Shows the preview of a CameraSource on a SurfaceView filling this view; the camera starts once
 * both start() has been called and the surface exists.
 */
class CameraSourcePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val surfaceView = SurfaceView(context)
    private var cameraSource: CameraSource? = null
    private var startRequested = false
    private var surfaceAvailable = false

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                startIfReady()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceAvailable = false
            }
        })
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows the given camera; the caller has checked the camera permission.
     */
    fun start(cameraSource: CameraSource) {
        // The camera shown until now is stopped before the new one is taken, so two sources never
        // preview at once.
        stop()
        this.cameraSource = cameraSource
        startRequested = true
        startIfReady()
    }

    fun stop() {
        cameraSource?.stop()
    }

    fun release() {
        cameraSource?.release()
        // After release the view holds no camera, so stop and startIfReady do nothing until start
        // is called again.
        cameraSource = null
    }

    @SuppressLint("MissingPermission")
    private fun startIfReady() {
        // Does nothing until both a start request and a surface exist.
        if (!startRequested || !surfaceAvailable) return
        try {
            cameraSource?.start(surfaceView.holder)
        } catch (e: IOException) {
            MGReLogger.w(e)
        }
        // The request is cleared even when starting threw, so a later surfaceCreated does not try
        // again; only a new start call does.
        startRequested = false
    }
}
