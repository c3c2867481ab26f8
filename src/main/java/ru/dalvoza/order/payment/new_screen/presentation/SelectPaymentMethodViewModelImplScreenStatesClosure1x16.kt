/*
 * Wraps the view model's onContinueClick as a no-argument callback, reaching the same handler as
 * the 1x12 wrapper.
 */
package ru.dalvoza.order.payment.new_screen.presentation


internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x16(private val receiver: SelectPaymentMethodViewModelImpl) : Function0<Unit> {
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onContinueClick()
  }
}
