package ru.dalvoza.presentation.profile.edit

import android.widget.DatePicker
import datepicker.DatePickerBuilder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class BirthDateSetListener(
    val fragment: EditProfileFragment
) : DatePickerBuilder.DatePickerListener {

    /**
     * @param view  The view associated with this listener.
     * @param year  The year that was set.
     * @param month The month that was set (0-11) for compatibility
     *              with {@link java.util.Calendar}.
     * @param day   The day of the month that was set.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based, LocalDate's is one-based: picker month 0 becomes
        // January.
        val selectedDate = LocalDate.of(year, month + 1, day)
        // MMMM writes the full month name in the default locale, e.g. "5 March 1990".
        val formatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
        fragment.bodyViews.etBirthday.setText(formatter.format(selectedDate))
        // Updates the visible field before notifying the presenter.
        fragment.presenter.onBirthDateChanged(selectedDate)
    }
}
