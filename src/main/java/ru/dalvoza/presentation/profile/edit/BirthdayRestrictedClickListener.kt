package ru.dalvoza.presentation.profile.edit

import android.os.SystemClock
import android.view.View
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.atomic.AtomicReference
import ru.pridano.customer.R

/**
 * Tells the user that the birthday can't be changed. Taps that come within 500 ms
 * of the last accepted one are ignored.
 */
class BirthdayRestrictedClickListener(
    val clickTime: AtomicReference<Long?>,
    val fragment: EditProfileFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // The stored value is the end of the quiet window, not the last tap time. A null reference
        // counts as 0, so the first tap always passes.
        if (currentTime <= (clickTime.get() ?: 0L)) {
            return
        } else {
            // Example: a tap at 10 000 ms sets 10 500, so taps up to and including 10 500 ms are
            // dropped.
            clickTime.set(currentTime + 500L)
        }
        val view = fragment.rootViews.coordinatorLayout
        val message = view.resources.getText(R.string.edit_profile_setting_birthday_restricted)
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }
}
