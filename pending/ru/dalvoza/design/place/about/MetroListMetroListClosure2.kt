/*
 * Re-invokes MetroList with the captured stations, modifier and flags whenever Compose restarts
 * this scope.
 */
package ru.dalvoza.design.place.about

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ru.dalvoza.domain.shop.ShopSuggestion2

internal class MetroListMetroListClosure2(
    private val changed: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val metro: List<ShopSuggestion2>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Arguments are reordered from the constructor fields; force is ignored, changed gains the
        // forced bit, and defaultFlags passes through unchanged.
        MetroList(
            metro,
            modifier,
            composer,
            updateChangedFlags(changed or 1),
            defaultFlags,
        )
    }
}
