/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package ru.pridano.design.compose.designsystem.summary

internal class FloatingConfirmationButtonFloatingConfirmationButtonClosure : Function0<Unit> {
    override operator fun invoke() {
    }
}
