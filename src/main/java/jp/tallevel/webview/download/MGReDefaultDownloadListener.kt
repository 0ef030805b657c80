/*
 * Handles WebView download requests. On API 28 and lower it first checks the legacy storage
 * permission, then it enqueues the file with the system DownloadManager. onDownloadStart is the
 * entry point. It either downloads at once, or asks for the permission (after an earlier refusal,
 * a dialog offers the app settings screen instead) and retries once after five seconds. download
 * picks a file name from Content-Disposition or else the URL, prefers a MIME type guessed from
 * that name, and copies cookies and user agent into the request. It can also show a progress
 * dialog, which a one-shot completion receiver closes; downloadStarted and dialog are the state
 * these paths share.
 */
package jp.tallevel.webview.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import java.util.Locale

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils

class MGReDefaultDownloadListener(
    private val context: Context,
    private val listener: MGReWebViewFileDownloadListener? = null,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val cookieManager: CookieManager = CookieManager.getInstance(),
    private val mgreViewUtils: MGReViewUtils = MGReViewUtils
) : DownloadListener {

    companion object {
        private const val REQUEST_CODE = 20023
    }

    /**
     * Read from resources on every access, so the open check in download and the later close
     * checks each use the current resource value.
     */
    internal val showDefaultProgress: Boolean
        get() = resourceUtils.getBoolean(R.bool.show_downloader_progress)

    /**
     * Set only when a fragment manager was found; closed by the completion receiver or by the
     * error path in downloadWithErrorHandling.
     */
    internal var dialog: MGReWebViewProgressDialog? = null

    /**
     * Set when download begins and never reset, so once any download has started on this instance,
     * the delayed retry in onDownloadStart does nothing.
     */
    internal var downloadStarted = false

    /**
     * Lets the first attempt always go to the system request; later attempts go to the settings
     * dialog only when no rationale is offered.
     */
    private var requestPermissionAtLeastOnce = false

    private val requestPermissionMessage: String
        get() = resourceUtils.getString(R.string.dialog_webview_require_storage_permission_message)

    @VisibleForTesting
    fun getAttachFilenameForTesting(contentDisposition: String?): String? = getAttachFilename(contentDisposition)

    private fun getAttachFilename(contentDisposition: String?): String? {
        if (contentDisposition == null) return null

        // The match needs a quoted value: 'attachment; filename="report.pdf"' gives report.pdf,
        // while an unquoted filename=report.pdf gives null.
        val result = "filename=\"(.+)\"".toRegex().find(contentDisposition)
        return result?.groups?.get(1)?.value
    }

    @VisibleForTesting
    fun getFilenameFromUriForTesting(uri: Uri?): String? = getFilenameFromUri(uri)

    private fun getFilenameFromUri(uri: Uri?): String? {
        if (uri == null) return null

        uri.lastPathSegment?.let {
            if (it.contains(".")) return it
        }

        val fullUrl = uri.toString()
        val candidate = fullUrl.substringAfterLast("/")

        if (candidate.contains(".")) return candidate

        // Because of this fallback, a non-null uri never yields null.
        return "download_file"
    }

    private fun toDownloadFileName(name: String): String? {
        // Drops any directory part for both slash kinds and trims, so "dir\sub/a.txt" becomes
        // a.txt; empty, "." and ".." give null, which moves download on to the URL name.
        val baseName = name.substringAfterLast('/').substringAfterLast('\\').trim()
        return if (baseName.isEmpty() || baseName == "." || baseName == "..") null else baseName
    }

    @VisibleForTesting
    fun guessMimeTypeForTesting(filename: String?): String? = guessMimeType(filename)

    private fun guessMimeType(filename: String?): String? {
        if (filename == null) return null
        // The extension comes from the name and is lowercased before lookup; an unknown extension
        // gives null, so download falls back to the server's mimetype.
        return MimeTypeMap.getFileExtensionFromUrl(filename)
            .lowercase(Locale.getDefault())
            .let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
    }

    @VisibleForTesting
    fun downloadForTesting(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) = download(url, userAgent, contentDisposition, mimetype, contentLength)

    private fun download(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Set first so that even a download that throws still cancels the pending permission
        // retry.
        downloadStarted = true

        listener?.onDownloadStart()
        if (showDefaultProgress) {
            // Without a fragment manager no dialog is kept, and later close calls do nothing.
            mgreViewUtils.getFragmentManager(context)?.run {
                val dialog = MGReWebViewProgressDialog.create()
                dialog.show(this)
                this@MGReDefaultDownloadListener.dialog = dialog
            }
        }

        val cookie = cookieManager.getCookie(url)
        val parsedUri = Uri.parse(url)
        val filename = getAttachFilename(contentDisposition)?.let { toDownloadFileName(it) }
            ?: getFilenameFromUri(parsedUri)?.let { toDownloadFileName(it) }
        // A name-based type wins over the server's: a.pdf served as application/octet-stream is
        // enqueued as application/pdf.
        val finalMimeType = guessMimeType(filename) ?: mimetype

        val request = DownloadManager.Request(parsedUri).apply {
            addRequestHeader("Cookie", cookie)
            addRequestHeader("User-Agent", userAgent)
            // This header carries the server's mimetype, not finalMimeType.
            addRequestHeader("Content-Type", mimetype)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // With no usable name, no destination is set and DownloadManager chooses the location.
            filename?.let {
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, it)
            }
            finalMimeType?.let {
                setMimeType(it)
            }
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The returned id is what the receiver below matches against.
        val downloadId = downloadManager.enqueue(request)

        MGReLogger.d("download start: url=$url, downloadId=$downloadId")

        // Completion broadcasts arrive for every download, so other ids are ignored; on its own id
        // the receiver unregisters itself, so each download has one receiver for one completion.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (id != downloadId) return
                context.unregisterReceiver(this)
                if (showDefaultProgress) {
                    dialog?.close()
                }
                MGReLogger.d("download complete: url=$url, downloadId=$downloadId, mimeType=$finalMimeType")
            }
        }
        // The completion broadcast comes from the system's download provider, so the receiver is
        // exported (a flag is required from API 34).
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Any exception from download is logged and shown as a toast with its message, and the
     * progress dialog is closed so it does not stay open.
     */
    internal fun downloadWithErrorHandling(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        try {
            download(url, userAgent, contentDisposition, mimetype, contentLength)
        } catch (e: Exception) {
            MGReLogger.w(e)
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
            if (showDefaultProgress) {
                dialog?.close()
            }
        }
    }

    @VisibleForTesting
    fun isPermissionGrantedForTesting(context: Context) = isPermissionGranted(context)

    /**
     * onDownloadStart consults this only on API 28 and lower.
     */
    internal fun isPermissionGranted(context: Context): Boolean =
        ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    @VisibleForTesting
    fun isRequestedWritePermissionForTesting() = isRequestedWritePermission()

    /**
     * Scans the permissions the manifest requests; a lookup failure is logged and counts as not
     * declared.
     */
    private fun isRequestedWritePermission(): Boolean {
        try {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_PERMISSIONS
            ).requestedPermissions?.forEach {
                if (it == android.Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    return true
                }
            }

            return false
        } catch (e: Exception) {
            MGReLogger.w(e)
        }

        return false
    }

    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Without the manifest declaration, the download is abandoned with a toast and a logged
        // warning.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !isRequestedWritePermission()) {
            Toast.makeText(
                context,
                resourceUtils.getString(R.string.error_could_not_download),
                Toast.LENGTH_LONG
            ).show()
            MGReLogger.w(IllegalStateException(android.Manifest.permission.WRITE_EXTERNAL_STORAGE + " is not declared"))
            return
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !isPermissionGranted(context)) {
            // Without a FragmentActivity neither the request nor the dialog can be shown, so the
            // download is dropped silently.
            val activity = mgreViewUtils.getActivity(context) as? FragmentActivity ?: return

            if (requestPermissionAtLeastOnce &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                AlertDialogFragment.newInstance(
                    null,
                    requestPermissionMessage,
                    ResourceUtils.getString(R.string.dialog_ok),
                    ResourceUtils.getString(R.string.dialog_cancel),
                    object : AlertDialogFragment.DialogListener {
                        // Leaves the app for its system settings page; the download is not retried
                        // from here.
                        override fun onPositiveButtonClick() {
                            // Open the app settings screen so the permission can be granted manually
                            activity.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.packageName, null)
                                )
                            )
                        }

                        override fun onNegativeButtonClick() {
                        }
                    }
                ).showDialog(activity.supportFragmentManager, null)
            } else {
                requestPermissionAtLeastOnce = true
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE
                )
            }

            // The permission result is not observed here. Instead, one check runs 5000 ms later
            // and downloads only if the activity is alive, nothing has started and permission is
            // now granted. On a thread without a looper, no retry is scheduled.
            Looper.myLooper()?.run {
                Handler(this).postDelayed(
                    {
                        if (activity.isDestroyed || downloadStarted) {
                            return@postDelayed
                        }

                        if (isPermissionGranted(context)) {
                            downloadWithErrorHandling(
                                url,
                                userAgent,
                                contentDisposition,
                                mimetype,
                                contentLength
                            )
                        }
                    },
                    5000
                )
            }

            return
        }

        // Newer API levels, or an already granted permission, go straight to the download.
        downloadWithErrorHandling(url, userAgent, contentDisposition, mimetype, contentLength)
    }
}
