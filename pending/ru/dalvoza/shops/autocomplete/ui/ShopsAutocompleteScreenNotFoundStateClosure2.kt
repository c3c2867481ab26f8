/*
 * Re-invokes NotFoundState with the captured flags, default, modifier and changeRegion callback
 * each time it is called with a Composer.
 */
package ru.dalvoza.shops.autocomplete.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ShopsAutocompleteScreenNotFoundStateClosure2(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val changeRegion: () -> Unit
) : (Composer, Int) -> Unit {

    /**
     * The lowest bit of changed is set before updateChangedFlags, and the second argument is
     * ignored.
     */
    override fun invoke(composer: Composer, unused: Int) { NotFoundState(updateChangedFlags(changed or 1), default, composer, modifier, changeRegion) }
}
