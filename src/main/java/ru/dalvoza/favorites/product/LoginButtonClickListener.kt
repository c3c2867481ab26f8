/*
 * Login button listener that calls presenter.onLoginClick, ignoring taps until 500 ms after the
 * last accepted one; one accepted at 2000 ms blocks until after 2500.
 */
package ru.dalvoza.favorites.product

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class LoginButtonClickListener(
        val lastClickTime: AtomicReference<Long?>,
        val fragment: FavoritesFragment
) : View.OnClickListener {
  override fun onClick(view: View) {
    val now = SystemClock.elapsedRealtime()
    if (now > (lastClickTime.get() ?: 0L)) {
      lastClickTime.set(now + 500)
      fragment.presenter.onLoginClick()
    }
  }
}
