/*
 * Bottom sheet behaviour that makes dragging depend on a flag: while atTop is false it never
 * intercepts touches, so they reach the sheet's scrolling list.
 */
package ru.dalvoza.presentation.design.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The behaviour of the alert's sheet: it is dragged only while its list is scrolled to the top.
 */
class AlertBottomSheetBehaviour<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    /**
     * Starts true, so the sheet can be dragged until something reports that the list has scrolled.
     */
    var atTop = true

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        atTop && super.onInterceptTouchEvent(parent, child, event)
}
