/*
 * A dispose that does nothing, for effects with nothing to undo.
 */
package ru.pridano.design.compose.util

import androidx.compose.runtime.DisposableEffectResult

class NoOpEffect : DisposableEffectResult {
    override fun dispose() = Unit
}
