/*
 * Hides the keyboard and asks the presenter to continue, dropping repeated clicks.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.base.extension.hideKeyboard

class ContinueClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ApplicantFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()

        if (clickTime > lastClickTime.element) {
            // Clicks within 500 ms of an accepted one are dropped; a LongRef shared with other
            // listeners blocks their clicks too.
            lastClickTime.element = clickTime + 500

            fragment.hideKeyboard()
            fragment.presenter.onContinueClick()
        }
    }
}
