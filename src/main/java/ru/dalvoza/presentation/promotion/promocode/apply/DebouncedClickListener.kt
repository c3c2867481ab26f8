package ru.dalvoza.presentation.promotion.promocode.apply

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

/**
 * Applies the entered promo code, ignoring clicks that arrive within 500 ms of the last accepted one.
 */
class DebouncedClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val fragment: ApplyPromoCodeFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // The stored value is the end of the quiet window, not the last click time; null counts as
        // zero, so the first click always passes.
        if (currentTime > (lastClickTime.get() ?: 0L)) {
            // Example: a click at 10000 ms blocks every click up to and including 10500 ms.
            lastClickTime.set(currentTime + 500L)
            // Reads the code from the app bar state at click time, so the latest edit is sent.
            fragment.presenter.applyPromoCode(fragment.views.applyMyPromoCodesView.applyPromoCodeState.code)
        }
    }
}
