/*
 * Groups the number text, underline and empty-state views of a counter, exposing the number view
 * as a plain TextView.
 */
package ru.dalvoza.design

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

internal class CounterViews(
    tvNumber: AppCompatTextView,
    vUnderline: View,
    vEmpty: View) {

    val tvNumber: TextView = tvNumber
    val vUnderline: View = vUnderline
    val vEmpty: View = vEmpty
}
