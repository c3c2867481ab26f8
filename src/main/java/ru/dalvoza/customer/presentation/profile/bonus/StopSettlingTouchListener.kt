package ru.dalvoza.customer.presentation.profile.bonus

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class StopSettlingTouchListener : RecyclerView.OnItemTouchListener {

    // A touch while the list is still settling stops the scroll
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Only the first touch of a gesture is checked.
        if (e.action == MotionEvent.ACTION_DOWN) {
            if (rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                // Stops the settling fling so the touch is not lost to momentum.
                rv.stopScroll()
            }
        }

        // Never intercepts, so the touch still reaches the list's children.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // no op
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // no op
    }
}
