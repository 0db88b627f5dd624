package app.date.picker

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A date picker dialog kept as a fragment, so it survives rotation. It opens on the given date
 * and hands the picked date to the listener set with setOnDateSetListener; months count 1-12 both
 * ways (DatePicker's own count from 0 stays inside). The limits are epoch milliseconds; a null
 * limit leaves that side open.
 */
class DatePickerFragment : DialogFragment() {

    private var listener: DatePickerDialog.OnDateSetListener? = null

    fun setOnDateSetListener(listener: DatePickerDialog.OnDateSetListener) {
        this.listener = listener
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val theme = if (args.getBoolean(ARG_SPINNER)) AlertDialog.THEME_HOLO_LIGHT else 0
        val dialog = DatePickerDialog(
            requireContext(), theme,
            { view, year, month, day -> listener?.onDateSet(view, year, month + 1, day) },
            args.getInt(ARG_YEAR), args.getInt(ARG_MONTH) - 1, args.getInt(ARG_DAY)
        )
        if (args.containsKey(ARG_MIN_DATE)) dialog.datePicker.minDate = args.getLong(ARG_MIN_DATE)
        if (args.containsKey(ARG_MAX_DATE)) dialog.datePicker.maxDate = args.getLong(ARG_MAX_DATE)
        return dialog
    }

    companion object FACTORY {
        private const val TAG = "DatePickerFragment"
        private const val ARG_YEAR = "year"
        private const val ARG_MONTH = "month"
        private const val ARG_DAY = "day"
        private const val ARG_MIN_DATE = "minDate"
        private const val ARG_MAX_DATE = "maxDate"
        private const val ARG_SPINNER = "spinner"

        /** A picker with both limits; spinner shows the wheel style used for birthdays. */
        @JvmStatic
        fun newInstanceWithLimits(year: Int, month: Int, day: Int, minDate: Long?, maxDate: Long?,
                                  spinner: Boolean): DatePickerFragment {
            return DatePickerFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_YEAR, year)
                    putInt(ARG_MONTH, month)
                    putInt(ARG_DAY, day)
                    minDate?.let { putLong(ARG_MIN_DATE, it) }
                    maxDate?.let { putLong(ARG_MAX_DATE, it) }
                    putBoolean(ARG_SPINNER, spinner)
                }
            }
        }

        @JvmStatic
        fun newInstance(year: Int, month: Int, day: Int): DatePickerFragment =
            newInstanceWithLimits(year, month, day, null, null, false)

        @JvmStatic
        fun newInstanceWithMax(year: Int, month: Int, day: Int, maxDate: Long): DatePickerFragment =
            newInstanceWithLimits(year, month, day, null, maxDate, false)

        @JvmStatic
        fun create(year: Int, month: Int, day: Int, spinner: Boolean): DatePickerFragment =
            newInstanceWithLimits(year, month, day, null, null, spinner)
    }
}
