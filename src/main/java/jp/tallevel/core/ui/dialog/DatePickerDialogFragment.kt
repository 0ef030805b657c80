/*
 * Shows a platform date picker whose initial date and selectable range come from the fragment
 * arguments that newInstance sets. On a positive click, it looks up the listener at that moment,
 * trying the parent fragment first and then the activity.
 */
package jp.tallevel.core.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Date picker shown from a fragment's child fragment manager; the chosen date goes to the parent
 * fragment (or else the activity) when it is a [DatePickerListener].
 */
class DatePickerDialogFragment : DialogFragment() {
    interface DatePickerListener {
        /**
         * The month is 0-based, as given by the platform picker, so January is 0.
         */
        fun onDatePickerDialogPositiveClicked(year: Int, month: Int, dayOfMonth: Int)
    }

    companion object {
        private const val KEY_YEAR = "year"
        private const val KEY_MONTH = "month"
        private const val KEY_DAY = "day"
        private const val KEY_MIN_DATE = "min_date"
        private const val KEY_MAX_DATE = "max_date"

        /**
         * @param month 0-based month, as in Calendar
         * @param minDate earliest selectable date in epoch milliseconds
         * @param maxDate latest selectable date in epoch milliseconds
         */
        fun newInstance(year: Int, month: Int, dayOfMonth: Int, minDate: Long, maxDate: Long): DatePickerDialogFragment {
            // The values go into arguments rather than fields, because a recreated fragment keeps
            // its arguments but not its fields.
            return DatePickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_YEAR, year)
                    putInt(KEY_MONTH, month)
                    putInt(KEY_DAY, dayOfMonth)
                    putLong(KEY_MIN_DATE, minDate)
                    putLong(KEY_MAX_DATE, maxDate)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was created without newInstance.
        val args = requireArguments()
        val dialog = DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                val listener = (parentFragment as? DatePickerListener) ?: (activity as? DatePickerListener)
                // If neither the parent nor the activity implements the listener, the chosen date
                // is dropped.
                listener?.onDatePickerDialogPositiveClicked(year, month, dayOfMonth)
            },
            args.getInt(KEY_YEAR),
            args.getInt(KEY_MONTH),
            args.getInt(KEY_DAY),
        )
        // Both limits are epoch milliseconds and bound the days the user can pick.
        dialog.datePicker.minDate = args.getLong(KEY_MIN_DATE)
        dialog.datePicker.maxDate = args.getLong(KEY_MAX_DATE)
        return dialog
    }
}
