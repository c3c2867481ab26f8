package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onApplyPromocodeClick; the name and descriptor must match the method.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x4(impl: SelectPaymentMethodViewModelImpl) : FunctionReferenceImpl(0,
    impl, SelectPaymentMethodViewModelImpl::class.java, "onApplyPromocodeClick",
    "onApplyPromocodeClick()V", 0), Function0<Unit> {
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onApplyPromocodeClick()
  }
}
