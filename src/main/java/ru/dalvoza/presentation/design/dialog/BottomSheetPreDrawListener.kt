/*
 * Runs once before the sheet's first draw, fitting the list into the space above the control
 * buttons and then expanding the sheet.
 */
package ru.dalvoza.presentation.design.dialog

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetPreDrawListener(
    private val rootView: View,
    private val controlsView: View,
    private val alertFragment: AlertBottomSheetFragment,
    private val recyclerView: RecyclerView
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // A root of 1200 px with controls of 200 px leaves 1000: a 1400 px list is capped to 1000
        // and tracks its scroll, while an 800 px list is marked as at top.
        val height = rootView.height - controlsView.height
        val alertBehaviour = alertFragment.bottomSheetBehavior as AlertBottomSheetBehaviour<*>
        recyclerView.also {
            // A list taller than the space above the controls is capped and tracks its own scroll position
            if (it.height > height) {
                it.addOnScrollListener(ScrollOffsetListener(it, alertBehaviour))
                it.layoutParams.height = height
                it.requestLayout()
            } else {
                alertBehaviour.atTop = true
            }
        }
        alertFragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // Removing itself keeps the capping and listener registration to one pass; returning true
        // lets this frame draw.
        rootView.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
