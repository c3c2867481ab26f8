/*
 * Reads the current callback from onDeleteDelegate at each invocation and runs it, doing nothing
 * while the state holds null.
 */
package ru.dalvoza.syrinix.main.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ReadyStateReadyStateClosure1x3x1x1x1(
    internal val onDeleteDelegate: MutableState<(() -> Unit)?>
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val value = onDeleteDelegate.value
        if (value != null) {
            value.invoke()
        }
    }
}
