/*
 * Full-screen progress dialog that cannot be cancelled, built from fragment_dialog_progress with a
 * transparent, untitled window.
 */
package jp.tallevel.core.ui.progress

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import jp.tallevel.core.R

/**
 * 処理中のダイアログを出現する場合に使うFragment
 */
class ProgressDialogFragment : DialogFragment() {

  companion object {
    fun newInstance(): ProgressDialogFragment = ProgressDialogFragment()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Back presses and outside taps cannot close the dialog, so the caller has to dismiss it.
    isCancelable = false
    return Dialog(requireActivity()).apply {
      setCancelable(false)
      // requestWindowFeature must run before setContentView, or the platform throws.
      requestWindowFeature(Window.FEATURE_NO_TITLE)
      setContentView(R.layout.fragment_dialog_progress)
      window?.run {
        setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      }
    }
  }
}
