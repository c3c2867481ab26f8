/*
 * Stores the arguments of one MetroFlowRow call, so that running this lambda calls MetroFlowRow
 * again with the same modifier, cards and default mask.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import kotlin.jvm.internal.Lambda

// Лямбда перезапуска для MetroFlowRow
internal class MetroFlowRowMetroFlowRowClosure2(
    private val changed: Int,
    private val defaultBits: Int,
    private val modifier: Modifier,
    private val metro: List<MetroCard>,
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Sets the lowest bit of the saved changed flags before passing them through
        // updateChangedFlags; the incoming p2 is ignored.
        MetroFlowRow(
            updateChangedFlags(changed or 1),
            defaultBits,
            p1,
            modifier,
            metro,
        )
    }
}
