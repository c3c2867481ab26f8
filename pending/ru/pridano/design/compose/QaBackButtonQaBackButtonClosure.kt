/*
 * Holds the arguments of one QaBackButton call and replays that call when invoked with a Composer.
 */
package ru.pridano.design.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class QaBackButtonQaBackButtonClosure(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        // The incoming Int is ignored; changed is ORed with 1 and passed through
        // updateChangedFlags.
        QaBackButton(updateChangedFlags(changed or 1), default, composer, modifier, onClick)
    }
}
