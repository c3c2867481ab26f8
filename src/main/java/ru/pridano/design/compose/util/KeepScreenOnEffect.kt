/*
 * Clears the keep-screen-on flag on disposal; a null window makes disposal do nothing.
 */
package ru.pridano.design.compose.util

import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.compose.runtime.DisposableEffectResult

class KeepScreenOnEffect(
    private val window: Window?,
) : DisposableEffectResult {
    override fun dispose() {
        window?.clearFlags(FLAG_KEEP_SCREEN_ON)
    }
}
