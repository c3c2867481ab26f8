/*
 * Opens the default auth flow through the fragment's router; taps are throttled via the given
 * next-allowed time, so one accepted at 3000 ms blocks until after 3500.
 */
package ru.dalvoza.favorites.product

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class NavigationClickListener(
        val lastClickTime: AtomicReference<Long?>,
        val fragment: FavoritesFragment
) : View.OnClickListener{
  override fun onClick(view: View){
    val now = SystemClock.elapsedRealtime()
    if (now > (lastClickTime.get() ?: 0L)) {
      lastClickTime.set(now + 500)
      fragment.customerAuthFlowRouter.openAuthFlowDefault(fragment.findRouter())
    }
  }
}
