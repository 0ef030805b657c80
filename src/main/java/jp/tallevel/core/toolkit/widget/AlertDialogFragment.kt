/*
 * Shows a simple AlertDialog whose title, message and up to three button labels travel in the
 * fragment arguments, so they are restored when the fragment is recreated. The factory methods put
 * only non-null texts into the Bundle. onCreate copies them into fields, onCreateDialog builds the
 * dialog from those fields, and onStart then resizes the button, title and message text. Every
 * button click dismisses the dialog and then calls the matching DialogListener method. The
 * listener is not stored in the arguments. When none was passed, onAttach takes it from the parent
 * fragment, or from the activity when there is no parent fragment, and dismisses the dialog when
 * neither one implements DialogListener.
 */
package jp.tallevel.core.toolkit.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.R

/**
 * 簡単なダイアログを表示するためのFragment
 */
class AlertDialogFragment : DialogFragment() {

    /**
     * Every callback has an empty default body, so implementers override only the buttons they
     * use.
     */
    interface DialogListener {
        fun onPositiveButtonClick() {}
        fun onNegativeButtonClick() {}
        fun onNeutralButtonClick() {}
    }

    private var title: String? = null
    private var message: String? = null
    private var positive: String? = null
    private var negative: String? = null
    private var neutral: String? = null
    /**
     * Renames the JVM setter so that it does not clash with the fluent setDialogListener below,
     * which returns this for chaining.
     */
    @set:JvmName("assignDialogListener")
    var dialogListener: DialogListener? = null

    fun setDialogListener(dialogListener: DialogListener?): AlertDialogFragment {
        this.dialogListener = dialogListener
        return this
    }

    companion object {
        private const val ARGS_TITLE = "title"
        private const val ARGS_MESSAGE = "message"
        private const val ARGS_POSITIE = "positive"
        private const val ARGS_NEGATIE = "negatiev"
        private const val ARGS_NEUTRAL = "neutral"

        /**
         * インスタンス取得（最低限の内容）
         *
         * @param message    メッセージ
         */
        @JvmStatic
        fun newInstance(message: String?): AlertDialogFragment {
            return newInstance(null, message, null, null)
        }

        /**
         * インスタンス取得（最低限の内容＋ボタン）
         *
         * @param message  メッセージ
         * @param positive ボタン（Positve）
         *  null = 表示しない
         */
        @JvmStatic
        fun newInstance(message: String?, positive: String?): AlertDialogFragment {
            return newInstance(null, message, positive, null)
        }

        /**
         * インスタンス取得
         *
         * @param title    タイトル
         *  null = 空(位置合わせ)
         * @param message  メッセージ
         * @param positive ボタン（Positve）
         *  null = 表示しない
         * @param negative ボタン（Negatiev）
         *  null = 表示しない
         * @param dialogListener リスナー
         */
        @JvmStatic
        fun newInstance(title: String?, message: String?, positive: String?, negative: String?, dialogListener: DialogListener? = null): AlertDialogFragment {
            val dialog = AlertDialogFragment()
            val args = Bundle()
            // Null texts are left out of the Bundle, so onCreate keeps the matching field null and
            // no such button or title is added.
            if (title != null) {
                args.putString(ARGS_TITLE, title)
            }
            if (message != null) {
                args.putString(ARGS_MESSAGE, message)
            }
            if (positive != null) {
                args.putString(ARGS_POSITIE, positive)
            }
            if (negative != null) {
                args.putString(ARGS_NEGATIE, negative)
            }
            dialog.arguments = args
            // A null listener leaves dialogListener unset, so onAttach will look one up from the
            // host.
            if (dialogListener != null) dialog.setDialogListener(dialogListener)
            return dialog
        }

        /**
         * インスタンス取得（最低限の内容＋リスナー）
         *
         * @param message  メッセージ
         * @param dialogListener リスナー
         * @return インスタンス
         */
        @JvmStatic
        fun newInstance(message: String?, dialogListener: DialogListener?): AlertDialogFragment {
            return newInstance(null, message, null, null, dialogListener)
        }

        /**
         * インスタンス取得
         *
         * @param title    タイトル
         *  null = 空(位置合わせ)
         * @param message  メッセージ
         * @param positive ボタン（Positve）
         *  null = 表示しない
         * @param negative ボタン（Negatiev）
         *  null = 表示しない
         * @param neutral  ボタン（Neutral）
         *  null = 表示しない
         * @param dialogListener リスナー
         */
        @JvmStatic
        fun newInstanceWithNeutralButton(title: String?, message: String?, positive: String?,
                                         negative: String?, neutral: String?, dialogListener: DialogListener? = null): AlertDialogFragment {
            val dialog = newInstance(title, message, positive, negative, dialogListener)
            val args = dialog.arguments
            if (args != null) {
                // Neutral is stored even when it is null; onCreate then reads null, and
                // onCreateDialog skips both null and empty labels.
                args.putString(ARGS_NEUTRAL, neutral)
            }
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, every text stays null, which yields a dialog with only the default OK
        // button.
        val args = arguments ?: return
        if (args.containsKey(ARGS_TITLE)) {
            title = args.getString(ARGS_TITLE)
        }
        if (args.containsKey(ARGS_MESSAGE)) {
            message = args.getString(ARGS_MESSAGE)
        }
        if (args.containsKey(ARGS_POSITIE)) {
            positive = args.getString(ARGS_POSITIE)
        }
        if (args.containsKey(ARGS_NEGATIE)) {
            negative = args.getString(ARGS_NEGATIE)
        }
        if (args.containsKey(ARGS_NEUTRAL)) {
            neutral = args.getString(ARGS_NEUTRAL)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog

        (dialog as? AlertDialog)?.let {
            context?.let { context ->
                val textSize = context.resources.getDimension(R.dimen.default_text_size)
                // Sizes use COMPLEX_UNIT_PX because getDimension already returns pixels; turning
                // off isAllCaps keeps button labels in the case the caller gave.
                it.getButton(DialogInterface.BUTTON_POSITIVE).run {
                    isAllCaps = false
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                it.getButton(DialogInterface.BUTTON_NEGATIVE).run {
                    isAllCaps = false
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                it.getButton(DialogInterface.BUTTON_NEUTRAL).run {
                    isAllCaps = false
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                // The title and message views are looked up with safe calls, so a dialog without
                // one of them skips that resize.
                it.findViewById<TextView>(R.id.alertTitle)?.run {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                it.findViewById<TextView>(android.R.id.message)?.run {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity())
        // タイトル
        title?.let {
            dialog.setTitle(it)
        }

        // メッセージ
        message?.let {
            dialog.setMessage(it)
        }

        // ボタン（Positive）
        positive?.let {
            // Each click handler dismisses the dialog with state loss allowed before it calls the
            // listener, so a click after the host has saved its state still closes the dialog.
            dialog.setPositiveButton(it) { _, _ ->
                dismissAllowingStateLoss()
                dialogListener?.onPositiveButtonClick()
            }
        }

        // ボタン（Negative）
        negative?.let {
            dialog.setNegativeButton(it) { _, _ ->
                dismissAllowingStateLoss()
                dialogListener?.onNegativeButtonClick()
            }
        }

        //ボタン（Neutral）
        neutral?.takeIf { it.isNotEmpty() }?.let {
            // The neutral button only appears for a non-empty label.
            dialog.setNeutralButton(it) { _, _ ->
                dismissAllowingStateLoss()
                dialogListener?.onNeutralButtonClick()
            }
        }

        // Positiveボタンもnegativeボタンも指定されていない場合はOKを指定する
        if (positive == null && negative == null) {
            // Example: newInstance(message) passes no buttons, so the dialog gets one OK button
            // that reports onPositiveButtonClick.
            dialog.setPositiveButton(android.R.string.ok) { _, _ ->
                dismissAllowingStateLoss()
                dialogListener?.onPositiveButtonClick()
            }
        }
        return dialog.create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener given to a factory method is kept; the lookup only runs when the field is
        // still null.
        if (dialogListener == null) {
            var listener: DialogListener? = null
            val parentFragment = parentFragment
            if (parentFragment == null) {
                val parent = activity
                if (parent is DialogListener) listener = parent
            } else {
                if (parentFragment is DialogListener) listener = parentFragment
            }
            if (listener == null) {
                // With no listener found, the dialog is dismissed right after attaching, so a host
                // that neither passes nor implements DialogListener never keeps it on screen.
                dismiss()
                return
            } else {
                this.dialogListener = listener
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing drops the reference to the host; a later attach resolves the listener again
        // from the parent fragment or the activity.
        dialogListener = null
    }

    /**
     * Dialogを表示する
     */
    fun showDialog(manager: FragmentManager, tag: String?) {
        // Adds the fragment without a container so that DialogFragment shows it as a dialog;
        // commitAllowingStateLoss lets this run after the manager has saved state.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
