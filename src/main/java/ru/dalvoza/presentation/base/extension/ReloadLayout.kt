/*
 * Asks for a new measure and layout pass, and for a redraw.
 */
package ru.dalvoza.presentation.base.extension

import android.view.View

/** Lays the view out and draws it again (after its background or content changed). */
fun View.reloadLayout() {
    requestLayout()
    invalidate()
}
