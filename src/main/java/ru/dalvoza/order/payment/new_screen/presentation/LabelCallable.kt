/*
 * Wraps one ready Output so it fits Callable-based APIs; every call returns that same stored
 * instance.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import java.util.concurrent.Callable

internal class LabelCallable(private val viewLabel: SelectPaymentMethodViewModel.Output) :
    Callable<SelectPaymentMethodViewModel.Output> {
    override fun call(): SelectPaymentMethodViewModel.Output {
        return viewLabel
    }
}
