/*
 * Forwards back clicks to the presenter and drops repeats.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class BackClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ApplicantFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()

        // A click at 10000 ms blocks clicks until 10500 ms; the test is strict, so a click at
        // exactly 10500 ms is still ignored.
        if (clickTime > lastClickTime.element) {
            lastClickTime.element = clickTime + 500
            fragment.presenter.onBackClick()
        }
    }
}
