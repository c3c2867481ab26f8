/*
 * Opens a birthday date picker on click and drops repeat clicks within 500 ms;
 * BirthDateSetListener receives the chosen date.
 */
package ru.dalvoza.presentation.profile.edit

import android.os.SystemClock
import android.view.View
import datepicker.DatePickerBuilder
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.atomic.AtomicReference
import ru.pridano.customer.R

class BirthDateClickListener(
    val lastClickTime: AtomicReference<Long?>,
    val fragment: EditProfileFragment
) : View.OnClickListener {

    /**
     * @param view The view that was clicked.
     */
    override fun onClick(view: View?) {
        val currentClickTime = SystemClock.elapsedRealtime()
        // A null stamp counts as 0, so the first click passes. For example, a click at 10000 ms
        // stores 10500, and a later click at 10300 is dropped.
        if (currentClickTime > (lastClickTime.get() ?: 0L)) {
            // Stores the earliest time the next click may act, not the time of this click.
            lastClickTime.set(currentClickTime + 500L)
            val dialog = DatePickerBuilder(
                fragment.requireContext(),
                R.string.select_birthday_title
            )
            dialog.setListener(BirthDateSetListener(fragment))
            // Latest selectable birth date is 18 years before today
            dialog.datePicker.setMaxDate(
                LocalDate
                    .now()
                    .minusYears(18)
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()
                    .toEpochMilli()
            )
            dialog.show()
        }
    }
}
