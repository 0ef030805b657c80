/*
 * Implements the restore screen's view. It reads the Type from its arguments to choose the
 * analytics screen name, keeps the typed ID and PIN in a RestoreViewModel, and forwards lifecycle
 * events and button clicks to RestorePresenter. The restore and restored fields survive recreation
 * through the saved instance state, so a finished restore still shows its completion dialog after
 * the screen is rebuilt. The presenter answers through showProgress, showValidationError,
 * showRestoreFailedError and showRestored. Pressing OK in the completion dialog returns RESULT_OK
 * and finishes the activity.
 */
package jp.tallevel.app.ui.membership.restore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import java.security.InvalidParameterException
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.RestoreBinding
import jp.tallevel.app.datamodel.Restore
import jp.tallevel.app.ui.membership.restore.RestoreContract.Presenter
import jp.tallevel.app.ui.membership.restore.RestoreContract.View
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase

class RestoreFragment : FragmentBase<View, Presenter, RestoreBinding>(), View {
    companion object {
        private const val RESTORE_KEY = "restore"
        private const val RESTORED_KEY = "restored"
        private const val RESTORED_DIALOG_TAG = "restored"
        private const val TYPE_KEY = "type"

        /**
         * The Type enum is stored as a Serializable extra, and the caller must set the target
         * class.
         */
        fun createIntent(type: Type): Intent {
            return Intent().apply {
                putExtra(TYPE_KEY, type)
            }
        }

        fun createFromIntent(intent: Intent): RestoreFragment {
            // A missing or wrongly typed extra fails here, when the fragment is created, rather
            // than later in onCreate.
            val type = intent.extras?.getSerializable(TYPE_KEY) as? Type ?: throw InvalidParameterException("type must be set in intent")
            return RestoreFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TYPE_KEY, type)
                }
            }
        }
    }

    enum class Type {
        WALK_THROUGH,
        SIDE_MENU
    }

    override val viewResourceId: Int
        get() = R.layout.restore
    override lateinit var restore: RestoreViewModel
    override var restored: Restore? = null

    override fun createPresenter(): Presenter {
        return RestorePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These checks mirror createFromIntent, so a fragment built without a Type in its
        // arguments throws here.
        val args = arguments ?: throw IllegalStateException("arguments must be set.")
        val type = args.getSerializable(TYPE_KEY) as? Type ?: throw IllegalStateException("type must be set in arguments.")
        val screenView = when (type) {
            Type.WALK_THROUGH -> {
                ScreenView(ResourceUtils.getString(R.string.ea_restore_walkthrough))
            }
            Type.SIDE_MENU -> {
                ScreenView(ResourceUtils.getString(R.string.ea_restore_migration))
            }
        }
        setScreen(screenView)

        // On first creation both inputs start empty. After recreation the saved model comes back,
        // and the !! relies on onSaveInstanceState writing RESTORE_KEY only for an assigned model.
        restore = if (savedInstanceState != null && savedInstanceState.containsKey(RESTORE_KEY)) {
            savedInstanceState.getParcelable(RESTORE_KEY)!!
        } else {
            RestoreViewModel("", "")
        }

        // A null value means no restore has succeeded yet. presenter.onStart uses a non-null value
        // to show the completion dialog again.
        restored = if (savedInstanceState != null && savedInstanceState.containsKey(RESTORED_KEY)) {
            savedInstanceState.getParcelable(RESTORED_KEY)
        } else {
            null
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // restore is lateinit, so it is checked before reading instead of risking an
        // uninitialized-property exception.
        if (::restore.isInitialized) {
            outState.putParcelable(RESTORE_KEY, restore)
        }
        if (restored != null) {
            outState.putParcelable(RESTORED_KEY, restored)
        }

        super.onSaveInstanceState(outState)
    }

    override fun setupViews() {
        // The binding displays the model, and the watchers below copy every edit back into
        // restore.code and restore.pin. The presenter therefore always validates the current text.
        binding.restore = restore
        binding.idEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    restore.code = s.toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.pinEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    restore.pin = s.toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Clicks do nothing once a restore has succeeded. Otherwise, passing null to showKeyboard
        // hides the keyboard before the presenter validates and sends the request.
        ClickEventUtils.setViewOnClickListener(binding.recoverbtn) {
            if (restored == null) {
                showKeyboard(null)
                presenter.onClickRestore()
            }
        }
    }

    override fun showProgress(loading: Boolean) {
        val visibility = if (loading) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
        binding.progress.visibility = visibility
        binding.progressBase.visibility = visibility
    }

    override fun showValidationError() {
        // The message comes from the model itself. OK sends focus back to a field so the user can
        // correct it.
        val dialog = AlertDialogFragment.newInstance(restore.errorMessage, getString(R.string.dialog_ok))
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                retryInput()
            }

            override fun onNegativeButtonClick() {}

        })
        dialog.setCancelable(false)
        dialog.show(childFragmentManager, null)
    }

    override fun showRestoreFailedError(message: String) {
        // Presenter callbacks can arrive after the fragment is detached, and childFragmentManager
        // cannot be used then, so the message is only logged.
        if (!isAdded) {
            MGReLogger.w("[showRestoreFailedError] fragment is not attached: $message")
            return
        }

        val dialog = AlertDialogFragment.newInstance(message, ResourceUtils.getString(R.string.dialog_ok))
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {}

            override fun onNegativeButtonClick() {}

        })
        dialog.setCancelable(false)
        dialog.show(childFragmentManager, null)
    }

    override fun showRestored() {
        if (!isAdded) {
            MGReLogger.w("[showRestored] fragment is not attached")
            return
        }
        // showRestored is called both from presenter.onStart and from the success path. A dialog
        // re-added by the fragment manager after recreation keeps its tag, so no second dialog is
        // stacked on top.
        if (childFragmentManager.findFragmentByTag(RESTORED_DIALOG_TAG) != null) {
            return
        }
        val dialog = AlertDialogFragment.newInstance(null, ResourceUtils.getString(R.string.restore_dialog_complete_message), ResourceUtils.getString(R.string.restore_dialog_ok), null, object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                // The caller learns of success only through RESULT_OK with an empty intent.
                requireActivity().setResult(Activity.RESULT_OK, Intent())
                requireActivity().finish()
            }

            override fun onNegativeButtonClick() {}

        })
        dialog.setCancelable(false)
        dialog.show(childFragmentManager, RESTORED_DIALOG_TAG)
    }

    private fun retryInput() {
        // Focus goes to the ID field when the code is empty and to the PIN field otherwise. For
        // example, code "" selects idEdit, while any typed code selects pinEdit.
        val editText = if (restore.code.isEmpty()) {
            binding.idEdit
        } else {
            binding.pinEdit
        }
        editText.requestFocus()
        showKeyboard(editText)
    }

    private fun showKeyboard(editView: android.view.View?) {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With a null argument the keyboard is hidden instead. Focus is cleared, and the window
        // token is used only if the view is still attached.
        if (editView != null) {
            inputMethodManager.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT)
        } else {
            val view = this.view
            if (view != null) {
                view.clearFocus()
                val windowToken = view.windowToken
                if (windowToken != null) {
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }
    }
}
