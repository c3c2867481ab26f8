/*
 * Keeps the arguments and flags of one Card call so that call can be run again later through
 * invoke, which forwards them to Card unchanged apart from the changed flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.dalvoza.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restarts Card with the arguments of its previous composition.
internal class NameSuggestionsScreenCardClosure2(
    changed: Int,
    default: Int,
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    private val text: String = text
    private val onClick: () -> Unit = onClick
    private val modifier: Modifier = modifier
    private val changed: Int = changed
    private val default: Int = default

    override fun invoke(composer: Composer, flags: Int) {
        val text = text
        val onClick = onClick
        val modifier = modifier
        // Sets the lowest changed bit before updateChangedFlags adjusts the saved flags; the flags
        // argument passed to invoke is not used.
        Card(updateChangedFlags(changed or 1), default, composer, modifier, text, onClick)
    }
}
