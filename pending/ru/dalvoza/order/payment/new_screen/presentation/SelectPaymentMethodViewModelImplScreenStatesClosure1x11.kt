package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onPaymentMethodSelected: arity 1, and the signature string must match the JVM
 * descriptor of the real method.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x11(impl: SelectPaymentMethodViewModelImpl) : FunctionReferenceImpl(1, impl,
    SelectPaymentMethodViewModelImpl::class.java, "onPaymentMethodSelected", "onPaymentMethodSelected(Lru/dalvoza/order/payment/new_screen/presentation/PaymentMethodViewModel;)V",
    0), Function1<PaymentMethodViewModel, Unit> {
  /**
   * Forwards the chosen payment method unchanged to the bound view model.
   */
  override fun invoke(p0: PaymentMethodViewModel) {
    (receiver as SelectPaymentMethodViewModelImpl).onPaymentMethodSelected(p0)
  }
}
