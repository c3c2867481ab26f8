package ru.dalvoza.presentation.base.view

import android.util.TypedValue
import android.view.View
import kotlin.math.roundToInt

/** [dp] in pixels at this view's screen density, rounded (10.5 dp at density 2 is 21 px). */
fun View.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).roundToInt()
