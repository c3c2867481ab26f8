/*
 * Converts dp to pixels using the system density rather than a context's, so 16 dp at density 2.75
 * gives 44 px.
 */
package ru.dalvoza.presentation.base.extension

import android.content.res.Resources
import kotlin.math.roundToInt

/** Density-independent pixels to pixels, by the screen's density. */
fun dp(value: Number): Int = (value.toFloat() * Resources.getSystem().displayMetrics.density).roundToInt()

fun Int.dp(): Int = dp(this)

/** Width of the screen in pixels. */
fun getScreenWidth(context: android.content.Context): Int = context.resources.displayMetrics.widthPixels
