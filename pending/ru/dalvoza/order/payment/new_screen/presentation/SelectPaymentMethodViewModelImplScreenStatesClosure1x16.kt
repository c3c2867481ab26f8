package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Second bound reference to onContinueClick, separate from the 1x12 instance but calling the same
 * method.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x16(impl: SelectPaymentMethodViewModelImpl) : FunctionReferenceImpl(0,
    impl, SelectPaymentMethodViewModelImpl::class.java, "onContinueClick", "onContinueClick()V", 0),
    Function0<Unit> {
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onContinueClick()
  }
}
