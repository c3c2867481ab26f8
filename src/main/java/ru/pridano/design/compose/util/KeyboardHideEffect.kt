/*
 * Hides the software keyboard when disposed; with no keyboard controller, disposal does nothing.
 */
package ru.pridano.design.compose.util

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardHideEffect(
    private val keyboardController: SoftwareKeyboardController?,
) : DisposableEffectResult {
    override fun dispose() {
        keyboardController?.hide()
    }
}
