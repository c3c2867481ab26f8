package ru.dalvoza.order.payment.new_screen.presentation


/**
 * Bound reference to onApplyPromocodeClick; the name and descriptor must match the method.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x4(private val receiver: SelectPaymentMethodViewModelImpl) : Function0<Unit> {
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onApplyPromocodeClick()
  }
}
