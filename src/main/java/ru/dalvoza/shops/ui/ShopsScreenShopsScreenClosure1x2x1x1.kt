/*
 * Stateless singleton over MotionEvent that never reads the event and answers true whatever its
 * action.
 */
package ru.dalvoza.shops.ui

import android.view.MotionEvent

// Consumes every touch event
internal object ShopsScreenShopsScreenClosure1x2x1x1 : (MotionEvent) -> Boolean 
{
    override fun invoke(event: MotionEvent): Boolean
    {
        return true
    }
}
