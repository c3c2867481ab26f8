/*
 * Forwards taps on a row's pay button to OrderActionListener.pay. It uses the same 500 ms throttle
 * as the open listener but keeps its own timestamp.
 */
package ru.dalvoza.customer.presentation.profile.order

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import ru.dalvoza.customer.presentation.profile.order.OrdersAdapter.OrderActionListener
import ru.dalvoza.customer.presentation.profile.order.OrdersAdapter.OrderViewHolder

class PayClickListener(
  private val lastClickTime: Ref.LongRef,
  private val holder: OrderViewHolder,
  private val listener: OrderActionListener
) : View.OnClickListener {
  override fun onClick(view: View) {
    val now = SystemClock.elapsedRealtime()
    // Ignores repeated taps within 500 ms
    if (now > lastClickTime.element) {
      lastClickTime.element = now + 500L
      val position = holder.bindingAdapterPosition
      // NO_POSITION means the holder is not bound to a position, for example while its row is
      // being removed, so the tap is dropped.
      if (position != RecyclerView.NO_POSITION) {
        listener.pay(position)
      }
    }
  }
}
