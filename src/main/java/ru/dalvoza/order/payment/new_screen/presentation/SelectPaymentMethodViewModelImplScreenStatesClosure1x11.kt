/*
 * Adapts the view model's onPaymentMethodSelected to a one-argument function, passing each
 * PaymentMethodViewModel it receives straight through.
 */
package ru.dalvoza.order.payment.new_screen.presentation


internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x11(private val receiver: SelectPaymentMethodViewModelImpl) : Function1<PaymentMethodViewModel, Unit> {
  override fun invoke(p0: PaymentMethodViewModel) {
    (receiver as SelectPaymentMethodViewModelImpl).onPaymentMethodSelected(p0)
  }
}
