/*
 * Throttled click listener that asks the presenter to save the address, then refills the view's
 * fields with the presenter's loaded flat, entrance, floor and comment.
 */
package ru.dalvoza.presentation.delivery

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class ThrottledSaveClickListener(
    val lastClickTime: AtomicReference<Long?>,
    val fragment: DeliveryAddressFragment,
) : View.OnClickListener {

    // Ignores clicks that come within 500 ms of the previous accepted one
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // A null stored time counts as 0, so the first click passes.
        if (currentTime > (lastClickTime.get() ?: 0L)) {
            lastClickTime.set(currentTime + 500)
            val presenter = fragment.presenter
            presenter.onSaveAddress()
            presenter.viewState.showAddress(presenter.loadedFlat, presenter.loadedEntrance, presenter.loadedFloor, presenter.loadedComment)
        }
    }
}
