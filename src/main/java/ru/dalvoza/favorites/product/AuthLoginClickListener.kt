/*
 * Click listener that passes the holder's adapter position to the adapter's item callback,
 * ignoring repeat taps within 500 ms through the given next-allowed time.
 */
package ru.dalvoza.favorites.product

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class AuthLoginClickListener(
        val lastClickTime: AtomicReference<Long?>,
        val adapter: AuthPromptAdapter,
        val holder: AuthPromptAdapter.AuthPromptViewHolder
) :View.OnClickListener {
  override fun onClick(view: View) {
    val now = SystemClock.elapsedRealtime()
    if (now > (lastClickTime.get() ?: 0L)) {
      lastClickTime.set(now + 500)
      adapter.itemClickListener(holder.bindingAdapterPosition)
    }
  }
}
