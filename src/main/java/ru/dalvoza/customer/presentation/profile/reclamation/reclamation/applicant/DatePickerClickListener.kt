/*
 * Forwards date picker clicks to the presenter and drops repeats.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DatePickerClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ApplicantFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()

        // Each accepted click pushes the threshold 500 ms ahead; for example, a click at 2000 ms
        // ignores clicks until after 2500 ms.
        if (clickTime > lastClickTime.element) {
            lastClickTime.element = clickTime + 500
            fragment.presenter.onDatePickerClick()
        }
    }
}
