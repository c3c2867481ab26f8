package ru.dalvoza.presentation.promotion

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ScrollListener : RecyclerView.OnItemTouchListener {
    override fun b(rv: RecyclerView, e: MotionEvent): Boolean {
        // A touch down during settling triggers rv.q0(); returning false leaves the event to the
        // list.
        if (e.action == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            rv.q0()
        }
        return false
    }
    override fun c() {}
    override fun a(rv: RecyclerView, e: MotionEvent) {}
}
