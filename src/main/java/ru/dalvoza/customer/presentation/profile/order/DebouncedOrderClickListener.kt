/*
 * Debounced click handler that calls hideContent on the fragment's presenter, using a deadline
 * kept in a LongRef.
 */
package ru.dalvoza.customer.presentation.profile.order

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedOrderClickListener(
  val lastClickTime: Ref.LongRef,
  val fragment: OrdersFragment
) : View.OnClickListener {
  override fun onClick(v: View?) {
    val currentTime = SystemClock.elapsedRealtime()
    // Repeated clicks within 500 ms are ignored
    if (currentTime > lastClickTime.element) {
      // Stores a deadline rather than the click time. The next click counts only once elapsed time
      // passes it.
      lastClickTime.element = currentTime + 500L
      fragment.presenter.hideContent()
    }
  }
}
