/*
 * Shows the stored user code and PIN and lets the user send them to another app. onViewCreated
 * hands control to the presenter, which sets codePin and then calls setupViews to bind it and wire
 * the button. A tap logs an analytics event, passes through the presenter, and comes back here as
 * copyCodePin.
 */
package jp.tallevel.membership.ui.codepin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CodePinBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.membership.domain.model.CodePinViewModel

class CodePinFragment : FragmentBase<CodePinContract.View, CodePinContract.Presenter, CodePinBinding>(), CodePinContract.View {
    /**
     * The presenter sets this before setupViews; reading it earlier throws because it is lateinit.
     */
    override lateinit var codePin: CodePinViewModel

    override val viewResourceId: Int = R.layout.code_pin

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_restore_display)))
    }

    override fun createPresenter(): CodePinContract.Presenter = CodePinPresenter(this)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun setupViews() {
        binding.codePin = codePin
        binding.sendbtn.setOnClickListener {
            // The event is logged before the presenter acts, so it is sent even when no app can
            // receive the text.
            sendEvent(Event(
                    ResourceUtils.getString(R.string.ea_restore_display_id_pin_copy_category),
                    ResourceUtils.getString(R.string.ea_restore_display_id_pin_copy_action),
                    ResourceUtils.getString(R.string.ea_restore_display)
            ))
            presenter.onClickCopy()
        }
    }

    override fun copyCodePin() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, codePin.description)
        // ACTION_SEND with no matching app throws ActivityNotFoundException, and that case becomes
        // an alert instead of a crash.
        try {
            startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            showAlert(ResourceUtils.getString(R.string.restore_dialog_nothing_app))
        }
    }
}
