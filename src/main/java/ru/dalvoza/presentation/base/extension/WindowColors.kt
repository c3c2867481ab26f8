/*
 * Sets the window's status bar color to the brand_green resource or to fully transparent.
 */
package ru.dalvoza.presentation.base.extension

import android.graphics.Color
import android.view.Window
import androidx.core.content.ContextCompat
import ru.pridano.customer.R

/**
 * Colours the window's status bar in the brand green, or makes it transparent again when
 * [enabled] is false.
 */
fun Window.brandGreen(enabled: Boolean) {
    statusBarColor = if (enabled) ContextCompat.getColor(context, R.color.brand_green) else Color.TRANSPARENT
}
