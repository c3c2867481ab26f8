/*
 * Captures the arguments of one DialogContent call and, when invoked with a Composer, calls
 * DialogContent again with the same modifier, content and default flags.
 */
package ru.dalvoza.presentation.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class DialogContentDialogContentClosure2(
    private val changed: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val content: @Composable () -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The incoming changedFlags are ignored; the stored changed value gets its lowest bit set
        // before updateChangedFlags, so a changed of 0 becomes 1.
        DialogContent(updateChangedFlags(changed or 1), defaultFlags, composer, modifier, content)
    }
}
