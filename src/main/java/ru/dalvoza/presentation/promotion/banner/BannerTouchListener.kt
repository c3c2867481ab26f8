/*
 * Halts a settling fling as soon as a new finger goes down, so the touch does not only stop the
 * scroll.
 */
package ru.dalvoza.presentation.promotion.banner

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class BannerTouchListener : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            rv.stopScroll()
        }
        // It never intercepts, so the event still reaches the children and the normal scrolling.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // nothing
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // nothing
    }
}
