/*
 * Compose helpers: one turns press interactions into an animated scale factor, the other converts
 * dp to whole pixels at the current density. The scale helper keeps a remembered pressed flag,
 * which a coroutine keyed on the interaction source updates, and animates toward the pressed scale
 * or 1.
 */
package ru.dalvoza.presentation.base.extension

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@NonRestartableComposable
@Composable
fun getScaleForInteraction(interactionSource: InteractionSource, pressedScale: Float): Float {
    val isPressedState = remember { mutableStateOf(false) }

    // Анализ взаимодействия
    LaunchedEffect(interactionSource) {
        // Any interaction that is not a Press, including Release and Cancel, sets the flag to
        // false, so the scale returns to 1.
        interactionSource.interactions.collect { interaction ->
            isPressedState.value = interaction is PressInteraction.Press
        }
    }

    // Animates over 300 ms; with pressedScale 0.9, a press moves the value from 1 to 0.9.
    return animateFloatAsState(
        targetValue = if (isPressedState.value) pressedScale else 1f,
        animationSpec = tween(300), label = "",
    ).value
}

@Composable
fun dpToPx(dp: Float): Int {
    val density = LocalDensity.current
    // Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 px, returned as 26.
    return with(density) { dp.dp.toPx().roundToInt() }
}
