/*
 * Forwards taps to the presenter's onCancelClick. Listeners given the same LongRef share one
 * throttle window.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledCancelClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ReclamationDetailsFragment
) : View.OnClickListener {
  override fun onClick(v: View) {
    val current = SystemClock.elapsedRealtime()
    // Ignores repeated clicks within 500 ms of the last accepted one
    if (current > lastClickTime.element) {
      // The stored value is a deadline: a tap at 2000 ms blocks taps up to and including 2500 ms.
      lastClickTime.element = current + 500L
      fragment.presenter.onCancelClick()
    }
  }
}
