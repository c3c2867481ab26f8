/*
 * Hides the bottom sheet when a touch ends more than 20 px below where it started; startY keeps
 * the press position between events.
 */
package ru.dalvoza.webview_dialog.ui

import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.Ref

/**
 * Обработчик свайпа вниз для закрытия
 * */
internal class SwipeToDismissTouchListener(
    private val startY: Ref.FloatRef,
    private val behavior: BottomSheetBehavior<View>,
    private val view: View
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startY.element = event.y
            MotionEvent.ACTION_UP -> {
                // Example: down at 100 and up at 125 gives 25 > 20 and hides the sheet, while up
                // at 115 does not.
                if (event.y > startY.element && event.y - startY.element > 20f) {
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
                view.performClick()
            }
        }
        // Returning true consumes every event, so the view's own onTouchEvent never runs.
        return true
    }
}
