/*
 * On disposal, puts the saved brightness back and applies the params to the window. It then
 * removes the lifecycle observer, so later pauses or resumes no longer change brightness.
 */
package ru.pridano.design.compose.util

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BrightnessRestoreEffect(
    private val attributes: WindowManager.LayoutParams,
    private val originalBrightness: Float,
    private val window: Window,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        attributes.screenBrightness = originalBrightness
        window.attributes = attributes
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
