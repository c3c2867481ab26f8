/*
 * Asks the presenter for an email code on click, dropping clicks that come within 500 ms of the
 * last accepted one.
 */
package ru.dalvoza.presentation.profile.edit

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class DebouncedResendClickListener(
    val lastClickTime: AtomicReference<Long?>,
    val fragment: EditProfileFragment
) : View.OnClickListener {

    /**
     * @param view The view that was clicked.
     */
    override fun onClick(view: View?) {
        val currentClickTime = SystemClock.elapsedRealtime()
        // The comparison is strict, so a click at exactly the stored time is dropped.
        if (currentClickTime > (lastClickTime.get() ?: 0L)) {
            lastClickTime.set(currentClickTime + 500L)
            fragment.presenter.requestEmailCode()
        }
    }
}
