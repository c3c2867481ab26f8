package ru.pridano.design.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

/**
 * Composable, который скрывает клавиатуру при выходе из композиции.
 *
 * Пример использования:
 * ```
 * @Composable
 * fun PinScreen() {
 *     HideKeyboardOnExit()
 *     // ... rest of screen
 * }
 * ```
 */
@Composable
fun HideKeyboardOnExit() {
    // Captured at composition time; dispose uses this instance because the composition local can't
    // be read during disposal.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Re-keyed if the controller changes, hiding the keyboard through the old one before
    // switching.
    DisposableEffect(keyboardController) {
        KeyboardHideEffect(keyboardController)
    }
}
