/*
 * Forwards a view click to the presenter's continue action, debouncing it through a LongRef that
 * can be shared by several listeners, so one tap window covers them all.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ApplicantFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored
        if (currentTime > lastClickTime.element) {
            // Stores a deadline rather than the click time: a click at 1000 ms sets 1500, so a
            // click at exactly 1500 ms is still ignored and 1501 ms gets through.
            this.lastClickTime.element = currentTime + 500
            fragment.presenter.onContinueClick()
        }
    }
}
