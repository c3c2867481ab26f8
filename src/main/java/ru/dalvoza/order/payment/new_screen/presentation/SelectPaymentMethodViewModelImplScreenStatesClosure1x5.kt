package ru.dalvoza.order.payment.new_screen.presentation


/**
 * Bound reference to onExpandClick with arity 0.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x5(private val receiver: SelectPaymentMethodViewModelImpl) : Function0<Unit> {
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onExpandClick()
  }
}
