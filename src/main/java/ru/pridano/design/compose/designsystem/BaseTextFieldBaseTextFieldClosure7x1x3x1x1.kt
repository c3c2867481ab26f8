/*
 * A callback object whose invoke does nothing and returns Unit.
 */
package ru.pridano.design.compose.designsystem

internal object BaseTextFieldBaseTextFieldClosure7x1x3x1x1 : () -> Unit {
    override fun invoke() = Unit
}
