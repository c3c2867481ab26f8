package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onContinueClick with no arguments, so arity is 0.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x12(impl: SelectPaymentMethodViewModelImpl) : FunctionReferenceImpl(0, impl,
    SelectPaymentMethodViewModelImpl::class.java, "onContinueClick", "onContinueClick()V", 0),
    Function0<Unit> {
  /**
   * Each call reaches the view model captured at construction.
   */
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onContinueClick()
  }
}
