/*
 * Keeps the screen awake while a composable is in composition; the activity is found by unwrapping
 * context wrappers.
 */
package ru.pridano.design.compose.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Сохраняет экран включенным, пока находится в композиции.
 * */
@Composable
fun KeepScreenOn() {
    val context = LocalContext.current

    // Keyed on Unit, so the flag is added once and cleared only on disposal; without an activity
    // the window is null and nothing happens.
    DisposableEffect(Unit) {
        val window = context.findActivity()?.window
        window?.addFlags(FLAG_KEEP_SCREEN_ON)
        KeepScreenOnEffect(window = window)
    }
}

fun Context.findActivity(): Activity? {
    var currentContext = this
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }
    return null
}
