/*
 * Wraps the view model's onOfferLinkClick as a no-argument function so it can be held as a click
 * callback.
 */
package ru.dalvoza.order.payment.new_screen.presentation


internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x13(private val receiver: SelectPaymentMethodViewModelImpl) : Function0<Unit> {
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onOfferLinkClick()
  }
}
