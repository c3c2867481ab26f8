/*
 * Turns FLAG_KEEP_SCREEN_ON on or off for the window; a null window is skipped through the safe
 * calls.
 */
package ru.dalvoza.presentation.base.extension

import android.view.Window
import android.view.WindowManager

/**
 * Whether the system may dim and turn off the screen as usual (true) or must keep it on while a
 * screen such as the camera scanner is in front (false).
 */
fun Window?.setShouldOptimize(shouldOptimize: Boolean) {
    if (shouldOptimize) {
        this?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        this?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
