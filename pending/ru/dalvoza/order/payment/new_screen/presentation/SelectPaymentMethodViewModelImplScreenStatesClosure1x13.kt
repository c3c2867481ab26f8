package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onOfferLinkClick; the name and descriptor strings must stay in step with the
 * method.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x13(impl: SelectPaymentMethodViewModelImpl) : FunctionReferenceImpl(0, impl,
    SelectPaymentMethodViewModelImpl::class.java, "onOfferLinkClick", "onOfferLinkClick()V", 0),
    Function0<Unit> {
  override fun invoke() {
    (receiver as SelectPaymentMethodViewModelImpl).onOfferLinkClick()
  }
}
