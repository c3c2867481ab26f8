package ru.pridano.design.compose.util

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner

/**
 * Устанавливает яркость экрана, пока жизненный цикл находится между ON_RESUME и ON_PAUSE,
 * и восстанавливает прежнюю яркость при паузе и при выходе из композиции.
 *
 * @param lifecycleOwner Владелец жизненного цикла, за которым следим
 * @param brightness Яркость экрана
 */
@Composable
fun KeepBrightnessLifecycleAt(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    brightness: Float,
) {
    val context = LocalContext.current

    // Any change of owner or brightness disposes the old effect first, restoring the saved
    // brightness and removing the old observer.
    DisposableEffect(lifecycleOwner, brightness) {
        val window: Window? = context.findActivity()?.window
        val attributes: WindowManager.LayoutParams? = window?.attributes

        // Without an activity window there is nothing to change, so an empty result keeps dispose
        // uniform.
        if (attributes == null || window == null) {
            return@DisposableEffect NoOpEffect()
        }

        // Read before the observer is added, because adding it to an already resumed owner
        // delivers ON_RESUME at once and overwrites the value.
        val prevBrightness = attributes.screenBrightness
        val observer = BrightnessLifecycleObserver(
            attributes = attributes,
            brightnessOn = brightness,
            brightnessOff = prevBrightness,
            window = window
        )
        lifecycleOwner.lifecycle.addObserver(observer)

        // Restores brightness even if composition ends while resumed and no ON_PAUSE arrives.
        BrightnessRestoreEffect(
            attributes = attributes,
            originalBrightness = prevBrightness,
            window = window,
            lifecycleOwner = lifecycleOwner,
            observer = observer
        )
    }
}
