package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onAddConsultant; arity 0 matches the empty descriptor.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x17(impl: SelectPaymentMethodViewModelImpl) : FunctionReferenceImpl(0,
    impl, SelectPaymentMethodViewModelImpl::class.java, "onAddConsultant", "onAddConsultant()V",
    0), Function0<Unit> {
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onAddConsultant()
  }
}
