package ru.dalvoza.order.payment.new_screen.ui

/**
 * Ignores its argument and always yields 400.
 */
internal object SelectPaymentMethodScreenReadyStateClosure5x3 : (Int) -> Int {
    // Always 400, whatever the argument
    override fun invoke(value: Int): Int = 400
}
