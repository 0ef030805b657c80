/*
 * Detail fragment that shows one Information, either passed whole or fetched by id. Factory
 * methods move an id or a Parcelable Information from an intent into fragment arguments. onCreate
 * restores the item from saved state first, otherwise from arguments, and onStart hands the id to
 * the presenter, which binds views when an item is held or loads it otherwise. setInformation
 * stores the item and reports a screen view, and setupViews binds text, link taps, the detail
 * button and the first image. moveUriEvent relaunches the main activity for tab targets and
 * otherwise delegates to the application.
 */
package jp.tallevel.information.ui.detail.kotlin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import java.security.InvalidParameterException

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.InformationDetailBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.extensions.isHttp

class InformationDetailFragment : FragmentBase<InformationDetailContract.View, InformationDetailContract.Presenter, InformationDetailBinding>(), InformationDetailContract.View, UriPageMoveListener {

    companion object {
        private const val ID_BUNDLE_KEY = "id"
        private const val INFORMATION_BUNDLE_KEY = "information"

        fun createIntent(informationId: Long): Intent {
            return Intent().apply {
                putExtra(ID_BUNDLE_KEY, informationId)
            }
        }

        fun createIntent(information: Information): Intent {
            return Intent().apply {
                putExtra(INFORMATION_BUNDLE_KEY, information)
            }
        }

        /**
         * An id wins over a whole Information when both extras are present; an intent with neither
         * throws InvalidParameterException.
         */
        fun createFromIntent(intent: Intent): InformationDetailFragment {
            // containsKey is checked because Bundle.getLong returns 0 for a missing key, which
            // would otherwise be read as id 0.
            val informationId = intent.extras?.let { args ->
                if (args.containsKey(ID_BUNDLE_KEY)) args.getLong(ID_BUNDLE_KEY) else null
            }
            if (informationId != null) {
                return create(informationId)
            }

            val information = intent.getParcelableExtra<Information?>(INFORMATION_BUNDLE_KEY)
            if (information != null) {
                return create(information)
            }

            throw InvalidParameterException("Either informationId or information must be put in intent")
        }

        private fun create(informationId: Long): InformationDetailFragment {
            return InformationDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong(ID_BUNDLE_KEY, informationId)
                }
            }
        }

        private fun create(information: Information): InformationDetailFragment {
            return InformationDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(INFORMATION_BUNDLE_KEY, information)
                }
            }
        }
    }

    /**
     * Set only from arguments, so it stays null when the fragment was built from a whole
     * Information and onStart then passes null.
     */
    private var informationId: Long? = null
    private var information: Information? = null

    override fun getInformation(): Information? {
        return information
    }

    /**
     * Each non-null value also passes the presenter's ScreenView to setScreen, so restoring or
     * loading an item reports the screen again.
     */
    override fun setInformation(information: Information?) {
        this.information = information

        if (information != null) {
            presenter.getScreenView(information).also {
                setScreen(it)
            }
        }
    }

    override val viewResourceId: Int
        get() = R.layout.information_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved item takes priority so recreation needs no new request; it is only saved when
        // non-null, so a fragment recreated mid-load falls back to its arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey(INFORMATION_BUNDLE_KEY)) {
            setInformation(savedInstanceState.getParcelable<Information>(INFORMATION_BUNDLE_KEY))
        } else {
            arguments?.let { args ->
                if (args.containsKey(ID_BUNDLE_KEY)) {
                    informationId = args.getLong(ID_BUNDLE_KEY)
                }

                if (args.containsKey(INFORMATION_BUNDLE_KEY)) {
                    setInformation(args.getParcelable<Information>(INFORMATION_BUNDLE_KEY))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so views are rebound each time the fragment returns while an item
        // is held.
        presenter.onStart(informationId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (information != null) {
            outState.putParcelable(INFORMATION_BUNDLE_KEY, information)
        }
    }

    override fun createPresenter(): InformationDetailContract.Presenter {
        return InformationDetailPresenter(this)
    }

    override fun setupViews() {
        // Nothing is bound until an item exists; the presenter calls this again after a load
        // succeeds.
        val information = information ?: return
        binding.information = information
        // Text link taps: URIs passing isHttp open through MGReWebHandler, others go to
        // openUrlScheme, and parse or launch exceptions are logged as warnings instead of
        // propagating.
        binding.listener = object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                try {
                    val uri = Uri.parse(url)
                    if (uri.isHttp) {
                        MGReWebHandler.openWebSite(requireContext(), uri)
                    } else {
                        openUrlScheme(uri)
                    }
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        }

        // With a null url the detail button keeps its layout's default visibility and gets no
        // listener.
        information.url?.let { url ->
            binding.detailBtn.visibility = View.VISIBLE
            binding.detailBtn.setOnClickListener {
                presenter.onClickDetail(url)
            }
        }

        information.media.firstOrNull()?.let {
            // The height check avoids dividing by zero, and multiplying by 1.0f first makes the
            // division floating point, e.g. width 300 and height 400 give 0.75.
            if (it.height > 0) {
                binding.imageView.aspectRatio = 1.0f * it.width / it.height
            }
            // isAdded guards requireContext, which throws when the fragment is not attached.
            if (isAdded) {
                MGReImageLoader.load(requireContext(), it.file).intoSync(binding.imageView)
            }
        }
    }

    override fun moveToWebView(url: Uri) {
        openWebSite(url)
    }

    /**
     * With a tab id the main activity is started with the URI as data, the name under "url_scheme"
     * and the current time; without one the application handles name and id for the host activity.
     */
    override fun moveUriEvent(name: String?, id: String?, selectTabId: Int?, uri: Uri?) {
        if (selectTabId != null) {
            val intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent.apply {
                uri?.let { data = it }

                putExtras(Bundle().apply {
                    putString("url_scheme", name)
                })
                putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
                // NEW_TASK with CLEAR_TASK clears the existing task, so the detail screen and
                // everything beneath it are replaced by the main activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            requireActivity().startActivity(intent)
        } else {
            MGReBaseApplication.getInstance().moveUriEvent(activity, name, id)
        }
    }
}
