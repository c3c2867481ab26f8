/*
 * Holds the arguments of one FloatingConfirmationButton call and, when invoked with a Composer,
 * calls that composable again with the same values.
 */
package ru.pridano.design.compose.designsystem.summary

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class FloatingConfirmationButtonFloatingConfirmationButtonClosure3(private val `$changed`: Int, private val `$default`: Int, private val `$modifier`: Modifier, private val `$totalPrice`: String, private val `$isButtonOrderTitle`: String, private val `$onActionClick`: Function0<Unit>, private val `$isOrderButtonEnabled`: Boolean) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, p1: Int) {
        // `$changed or 1` sets the lowest change bit before updateChangedFlags adjusts the flags,
        // while `$default` is passed through unchanged.
        FloatingConfirmationButton(totalPrice = `$totalPrice`, isOrderButtonEnabled = `$isOrderButtonEnabled`, isButtonOrderTitle = `$isButtonOrderTitle`, onActionClick = `$onActionClick`, modifier = `$modifier`, composer = composer, changed1 = updateChangedFlags(flags = `$changed` or 1), default = `$default`)
    }
}
