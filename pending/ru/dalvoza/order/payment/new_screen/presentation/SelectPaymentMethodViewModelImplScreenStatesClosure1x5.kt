package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onExpandClick with arity 0.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x5(impl: SelectPaymentMethodViewModelImpl) : FunctionReferenceImpl(0,
    impl, SelectPaymentMethodViewModelImpl::class.java, "onExpandClick", "onExpandClick()V", 0),
    Function0<Unit> {
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onExpandClick()
  }
}
