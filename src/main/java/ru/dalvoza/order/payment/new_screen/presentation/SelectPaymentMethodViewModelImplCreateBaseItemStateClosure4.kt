/*
 * Callback that takes no input and has no effect when invoked.
 */
package ru.dalvoza.order.payment.new_screen.presentation

internal object SelectPaymentMethodViewModelImplCreateBaseItemStateClosure4 : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
