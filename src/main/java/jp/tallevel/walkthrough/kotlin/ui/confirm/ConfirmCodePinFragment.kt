/*
 * Shows the user's stored code and PIN on a walkthrough page and lets the user share them as plain
 * text. On page start the presenter calls back into showCodePin, which reads both values from
 * preferences and binds them. The share button goes through the presenter to shareInformation,
 * which logs an analytics event and opens a chooser. The next-page action maps to onClickOk, which
 * finishes the page through the view's coordinator.
 */
package jp.tallevel.walkthrough.kotlin.ui.confirm

import android.os.Bundle
import androidx.core.app.ShareCompat
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.databinding.FragmentIdPinBinding
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.membership.domain.model.CodePinViewModel
import jp.tallevel.walkthrough.kotlin.domain.model.ConfirmCodePinPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

class ConfirmCodePinFragment :
        WalkThroughFragmentBase<ConfirmCodePinContract.View, ConfirmCodePinContract.Presenter, FragmentIdPinBinding>(),
        ConfirmCodePinContract.View {

    // @region Initializers

    companion object {

        private const val CONFIG_KEY = "key_config"

        fun newInstance(confirmCodePinPageConfig: ConfirmCodePinPageConfig) = ConfirmCodePinFragment().also {
            it.arguments = Bundle()
                    .also { it.putParcelable(CONFIG_KEY, confirmCodePinPageConfig) }
        }

    }
    // @endregion

    // @region Override Methods

    override fun onPageStart() {
        presenter.onPageStart()
        config.page.screenView?.let {
            setScreen(it)
        }
    }

    override fun onNextPage() = presenter.onClickOk()

    override fun createPresenter(): ConfirmCodePinContract.Presenter = ConfirmCodePinPresenter(this)

    override val viewResourceId = jp.mammut.R.layout.fragment_id_pin

    override fun showCodePin() {
        // A missing code or PIN becomes an empty string, so the view model can always be built.
        codePin = CodePinViewModel(SharedPreferencesManager.getInstance().userCode
                ?: "", SharedPreferencesManager.getInstance().userPin ?: "")
        // The pair is also kept in the codePin field because shareInformation later reads its
        // description.
        binding.codePin = codePin
    }

    override fun shareInformation() {
        sendEvent(Event(ResourceUtils.getString(jp.mammut.R.string.ea_restore_display_id_pin_copy_category), ResourceUtils.getString(jp.mammut.R.string.ea_restore_display_id_pin_copy_action), ResourceUtils.getString(jp.mammut.R.string.ea_walkthrough_05)))

        // Requires showCodePin to have run first, which happens on page start. Reading the
        // lateinit codePin before then throws.
        ShareCompat.IntentBuilder(requireContext())
                .setText(codePin.description)
                // もっとスマートな書き方ないかな
                .setType("text/plain")
                .startChooser()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reading config here forces the lazy lookup, so missing arguments fail as soon as the
        // view is created.
        binding.toolbar.setTitle(config.page.title)
        binding.sendbtn.setOnClickListener {
            presenter.onClickShare()
        }
    }

    // @endregion

    // @region Properties
    /**
     * Code and PIN shown on the page and shared
     */
    private lateinit var codePin: CodePinViewModel

    /**
     * Configuration
     */
    private val config: ConfirmCodePinPageConfig by lazy {
        arguments?.run {
            getParcelable(CONFIG_KEY)
                    ?: throw IllegalStateException("config must be set")
        } ?: throw IllegalStateException("bundle must be set")
    }
    // @endregion

}
