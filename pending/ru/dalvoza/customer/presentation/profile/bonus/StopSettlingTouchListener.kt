package ru.dalvoza.customer.presentation.profile.bonus

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class StopSettlingTouchListener : RecyclerView.o_2 {

    // A touch while the list is still settling stops the scroll
    override fun b(rv: RecyclerView, e: MotionEvent): Boolean {
        // Only the first touch of a gesture is checked.
        if (e.action == MotionEvent.ACTION_DOWN) {
            if (rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                // Stops the settling fling so the touch is not lost to momentum.
                rv.q0()
            }
        }

        // Never intercepts, so the touch still reaches the list's children.
        return false
    }

    override fun c() {
        // no op
    }

    override fun a(rv: RecyclerView, e: MotionEvent) {
        // no op
    }
}
