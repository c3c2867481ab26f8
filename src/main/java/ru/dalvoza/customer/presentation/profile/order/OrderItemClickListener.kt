/*
 * Debounced row click listener that turns a click into the holder's current binding-adapter
 * position and passes it to OrderClickCallback.
 */
package ru.dalvoza.customer.presentation.profile.order

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class OrderItemClickListener(
  val lastClickTime: Ref.LongRef,
  holder: OrderAdapterDelegate.OrderViewHolder,
  val callback: OrderAdapterDelegate.OrderClickCallback
) : View.OnClickListener {

  val holder: RecyclerView.ViewHolder = holder

  override fun onClick(v: View) {
    val currentTime = SystemClock.elapsedRealtime()
    // Repeated clicks within 500 ms are ignored
    if (currentTime > lastClickTime.element) {
      lastClickTime.element = currentTime + 500L
      val position = holder.bindingAdapterPosition
      // NO_POSITION appears while the item is being removed or is not yet laid out. The click is
      // dropped, but the 500 ms window has already started.
      if (position != RecyclerView.NO_POSITION)
        callback.onItemClick(position)
    }
  }
}
