package ru.dalvoza.presentation.promotion

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ScrollListener : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // A touch down during settling triggers rv.stopScroll(); returning false leaves the event to the
        // list.
        if (e.action == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            rv.stopScroll()
        }
        return false
    }
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
}
