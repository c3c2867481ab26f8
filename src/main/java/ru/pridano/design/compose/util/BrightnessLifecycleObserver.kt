/*
 * Switches a window's screen brightness with lifecycle events, using the given brightness on
 * resume and the other value on pause. After each event it pushes the shared layout params back to
 * the window.
 */
package ru.pridano.design.compose.util

import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BrightnessLifecycleObserver(
    private val attributes: WindowManager.LayoutParams,
    private val brightnessOn: Float,
    private val brightnessOff: Float,
    private val window: Window,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                attributes.screenBrightness = brightnessOn
            }
            Lifecycle.Event.ON_PAUSE -> {
                attributes.screenBrightness = brightnessOff
            }
            else -> Unit
        }
        // Runs on every event, even when nothing changed.
        window.attributes = attributes
    }
}
