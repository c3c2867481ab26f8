/*
 * Stores the flags, modifier and onCatalogGroups callback from one EmptyScreen call, and replays
 * that call with a supplied Composer when invoked.
 */
package ru.dalvoza.presentation.catalog.catalog.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Recomposes EmptyScreen with the arguments it was first called with.
internal class EmptyScreenEmptyScreenClosure2(private val changed: Int, private val defaultBits: Int, private val modifier: Modifier, private val onCatalogGroups: () -> Unit) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Bit 1 is ORed into the saved changed flags before updateChangedFlags, and the force
        // argument is ignored.
        EmptyScreen(updateChangedFlags(changed or 1), defaultBits, composer, modifier, onCatalogGroups)
    }
}
