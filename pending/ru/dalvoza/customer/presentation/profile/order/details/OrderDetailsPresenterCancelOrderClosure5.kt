package ru.dalvoza.customer.presentation.profile.order.details

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.dalvoza.presentation.base.MvpView2

/**
 * Bound reference to showError on the view passed in; the receiver must be an OrderDetailsView2 or
 * the cast fails.
 */
internal class OrderDetailsPresenterCancelOrderClosure5(receiver: MvpView2) : FunctionReferenceImpl(
    1, receiver, OrderDetailsView2::class.java, "showError", "showError(Ljava/lang/Throwable;)V", 0
), (Throwable) -> Unit {
    /**
     * Forwards the cancel-order error to the view unchanged.
     */
    override fun invoke(p1: Throwable) = (receiver as OrderDetailsView2).showError(p1)
}
