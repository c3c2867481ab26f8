/*
 * Turns on strike-through for the text view, keeping its other paint flags.
 */
package ru.dalvoza.design

import android.graphics.Paint
import android.widget.TextView

fun TextView.strikeThrough() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}
