/*
 * Holds the values of one QaCloseButton call and, used as a (Composer, Int) function, calls
 * QaCloseButton again with them.
 */
package ru.pridano.design.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Re-runs QaCloseButton with the captured arguments when its scope is recomposed.
internal class QaCloseButtonQaCloseButtonClosure(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit of the saved changed flags is set before updateChangedFlags adjusts them.
        // The force value passed in is not used.
        QaCloseButton(updateChangedFlags(changed or 1), default, composer, modifier, onClick)
    }
}
