package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onDiscountDetails; renaming the method means updating both strings here.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x14(impl: SelectPaymentMethodViewModelImpl) : FunctionReferenceImpl(0,
    impl, SelectPaymentMethodViewModelImpl::class.java, "onDiscountDetails", "onDiscountDetails()V",
    0), Function0<Unit> {
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onDiscountDetails()
  }
}
