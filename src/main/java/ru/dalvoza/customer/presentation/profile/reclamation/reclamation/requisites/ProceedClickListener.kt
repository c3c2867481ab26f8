/*
 * Throttles taps: a click counts only once the clock passes the deadline kept in lastClickRef.
 * That deadline is then pushed 500 ms ahead, and the presenter's onRetry is called.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ProceedClickListener(
        private val lastClickRef: Ref.LongRef,
        private val fragment: AccountRequisitesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = SystemClock.elapsedRealtime()

        if (currentClickTime > lastClickRef.element) {
            lastClickRef.element = currentClickTime + 500L
            fragment.presenter.onRetry()
        }
    }

}
