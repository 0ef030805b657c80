/*
 * Base DialogFragment for popups that binds a data-binding layout to a presenter and to a
 * Parcelable DataModel stored in the arguments under DATA_KEY. Lifecycle order matters: onCreate
 * builds the presenter and calls setScreen, onCreateView inflates the binding once, onViewCreated
 * calls bind, and onResume sends page tracking. Popups shown through show() share one tag, which
 * lets isPresenting detect them from a FragmentManager. Helpers open URLs after
 * replaceWithUserCode and fall back to a toast when nothing can handle them.
 */
package jp.tallevel.app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils

/**
 * ポップアップ共通
 */
abstract class PopupDialog<V : ViewInterface<V, P>, P : PresenterInterface<V, P>, B : ViewDataBinding, T> : DialogFragment()
    where T : DataModel, T : Parcelable {

    companion object {
        /**
         * A single tag shared by every subclass, so isPresenting cannot tell which popup is
         * showing.
         */
        private val TAG: String = PopupDialog::class.java.name

        const val DATA_KEY = "data"

        fun isPresenting(fragmentManager: FragmentManager): Boolean {
            // Returns true only when a fragment with TAG exists and still holds a dialog. A
            // fragment whose dialog is already gone counts as not presenting.
            return (fragmentManager.findFragmentByTag(TAG) as? DialogFragment)?.dialog != null
        }
    }

    protected abstract fun createPresenter() : P
    protected abstract val viewResourceId: Int
    protected abstract fun bind()
    protected abstract fun setScreen()

    /**
     * Throws UninitializedPropertyAccessException if read before onCreate has run, because the
     * backing field is lateinit.
     */
    val presenter: P
        get() = _presenter

    private lateinit var _presenter : P

    private lateinit var _binding: B

    protected val binding: B
        get() = _binding

    /**
     * Read from the arguments again on every access. Throws when the arguments or the DATA_KEY
     * entry are missing.
     */
    protected val data: T
        get() = arguments?.getParcelable(DATA_KEY) ?: throw IllegalStateException("data must be set in arguments.")

    protected var screenName: String? = null
    protected var screenView: ScreenView? = null
    /**
     * True when onCreateView finds the binding already initialized for this instance, so bind()
     * can skip setup that was already applied.
     */
    protected var isViewRestored: Boolean = false
        private set

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before setScreen and before any view callback, so subclasses can rely on the
        // presenter in setScreen and bind.
        _presenter = createPresenter()
        setScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The lateinit check tells a first inflation apart from a recreated view on the same
        // fragment instance.
        isViewRestored = ::_binding.isInitialized
        if (!isViewRestored) {
            _binding = DataBindingUtil.inflate(inflater, viewResourceId, container, false)
        }

        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    /**
     * Builds a plain window with no title, a transparent background and match_parent size, so the
     * layout itself draws the whole popup.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity the default DialogFragment dialog is used instead.
        activity ?: return super.onCreateDialog(savedInstanceState)

        return Dialog(activity as Activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(viewResourceId)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the popup sends the page tracking again.
        sendScreenNameIfAvailable()
    }

    /**
     * 引数のuriでintentをつくりstartActivityする
     * 存在しないときなどはtoast
     */
    fun openUrlScheme(url: Uri){
        // The user code is substituted before resolving, so the check and the launch both use the
        // final URI.
        val uri = url.replaceWithUserCode()

        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The check avoids throwing ActivityNotFoundException. When no app can handle the URI, it
        // is logged and the user gets a toast.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            MGReViewUtils.startActivityForActionView(activity, uri)
        } else {
            MGReLogger.w(ActivityNotFoundException(intent.toString()))
            showToastMessage(ResourceUtils.getString(R.string.error_can_not_display))
        }
    }

    /**
     * 引数のuriでウェブサイトを開く
     */
    fun openWebSite(uri: Uri) {
        val tmpUri = uri.replaceWithUserCode()
        // Both catch branches log the error and show the same toast, so any failure from the web
        // handler ends the same way.
        try {
            MGReWebHandler.openWebSite(requireContext(), tmpUri)
        } catch (e: ActivityNotFoundException) {
            MGReLogger.w(e)
            showToastMessage(ResourceUtils.getString(R.string.error_can_not_display))
        } catch (e: Exception) {
            MGReLogger.w(e)
            showToastMessage(ResourceUtils.getString(R.string.error_can_not_display))
        }
    }

    private fun showToastMessage(text: String) {
        // Does nothing once the fragment is detached and has no context.
        context?.let {
            Toast.makeText(it, ResourceUtils.getString(R.string.error_can_not_display), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun sendScreenNameIfAvailable() {
        // Tracking is sent only when a subclass has set screenView, normally in setScreen.
        screenView?.let {
            MGReBaseApplication.getGAManagerInterface().trackingPage(it, screenName)
        }
    }

    protected fun sendEvent(event: Event, isAutoSend: Boolean = true) {
        // isAutoSend is passed through unchanged and defaults to true.
        MGReBaseApplication.getGAManagerInterface().trackingEvent(event, isAutoSend)
    }
}
