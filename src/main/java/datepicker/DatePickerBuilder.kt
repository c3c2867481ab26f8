/*
 * Opens a platform date dialog preset to the current year, month and day, with no listener until
 * setListener supplies one.
 */
package datepicker

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import androidx.annotation.StringRes
import java.util.Calendar

/**
 * A date picker dialog titled with [stringRes], opened on today's date; the picked date goes to
 * the [DatePickerListener] given to [setListener] (months are 0-based, as DatePicker gives them).
 */
class DatePickerBuilder(
    context: Context,
    @StringRes stringRes: Int,
) : DatePickerDialog(
    context,
    null,
    Calendar.getInstance().get(Calendar.YEAR),
    Calendar.getInstance().get(Calendar.MONTH),
    Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
) {

    init {
        setTitle(stringRes)
    }

    fun setListener(listener: DatePickerListener) {
        // Replaces any earlier listener; until this is called, picking a date reports nothing. The
        // picked values are passed through unchanged.
        setOnDateSetListener { view, year, month, dayOfMonth -> listener.onDateSet(view, year, month, dayOfMonth) }
    }

    interface DatePickerListener {
        fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int)
    }
}
