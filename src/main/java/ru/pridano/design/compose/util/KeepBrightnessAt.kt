package ru.pridano.design.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner

/**
 * Sets the window's brightness to [brightness] (0..1) while in composition and gives the window
 * its own brightness back when leaving it (a QR code to be scanned from the screen).
 */
@Composable
fun KeepBrightnessAt(lifecycleOwner: LifecycleOwner, brightness: Float) {
    val context = LocalContext.current

    DisposableEffect(lifecycleOwner, brightness) {
        val window = context.findActivity()?.window
        val previous = window?.attributes?.screenBrightness
        window?.attributes = window?.attributes?.apply { screenBrightness = brightness }
        onDispose {
            if (previous != null) {
                window.attributes = window.attributes.apply { screenBrightness = previous }
            }
        }
    }
}
