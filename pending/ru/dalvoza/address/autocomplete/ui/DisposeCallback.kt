/*
 * On effect disposal calls the target's b(); a null target does nothing.
 */
package ru.dalvoza.address.autocomplete.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.m1_2

class DisposeCallback(
    val target: m1_2?,
) : DisposableEffectResult {
    override fun dispose() = target?.b() ?: Unit
}
