/*
 * Throttles taps with a deadline kept in lastClickRef: a click before the deadline is dropped. An
 * accepted click moves the deadline 500 ms ahead, hides the keyboard and then calls the
 * presenter's resetState.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.base.extension.hideKeyboard

class SubmitClickListener(
        private val lastClickRef: Ref.LongRef,
        private val fragment: AccountRequisitesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {

        val currentClickTime = SystemClock.elapsedRealtime()

        if (currentClickTime > lastClickRef.element) {
            lastClickRef.element = currentClickTime + 500L
            fragment.hideKeyboard()
            fragment.presenter.resetState()
        }
    }

}
