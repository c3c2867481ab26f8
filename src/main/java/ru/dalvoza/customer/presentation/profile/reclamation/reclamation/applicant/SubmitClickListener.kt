/*
 * Sends a continue request to the presenter like ContinueClickListener, but leaves the keyboard as
 * it is.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class SubmitClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ApplicantFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()

        // Repeats within 500 ms of an accepted click are ignored.
        if (clickTime > lastClickTime.element) {
            lastClickTime.element = clickTime + 500
            fragment.presenter.onContinueClick()
        }
    }
}
