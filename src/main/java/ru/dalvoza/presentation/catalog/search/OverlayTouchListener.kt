/*
 * Touch handler for the search screen's overlay; it leaves the screen when the finger lifts.
 */
package ru.dalvoza.presentation.catalog.search

import android.view.MotionEvent
import android.view.View

/** A tap on the dimmed overlay of the initial state leaves the search screen; every touch is consumed. */
class OverlayTouchListener(private val fragment: SearchFragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Acting only on ACTION_UP gives one back press per gesture rather than one per move
        // event; returning true for ACTION_DOWN is what lets the later events, ACTION_UP included,
        // arrive here.
        if (event.action == MotionEvent.ACTION_UP) {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        return true
    }
}
