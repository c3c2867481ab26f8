/*
 * Dagger factory that builds a new AwaitPaymentSuccess on each get from the payment flow use case
 * its provider supplies.
 */
package ru.dalvoza.domain.payment

import dagger.internal.Factory

class PollPaymentSuccessUseCaseFactory(
    private val isPaymentSuccessProvider: PaymentFlowUseCaseProvider
) : Factory<AwaitPaymentSuccess> {

    override fun get(): AwaitPaymentSuccess {
        val isPaymentSuccess = isPaymentSuccessProvider.get()
        return AwaitPaymentSuccess(isPaymentSuccess)
    }
}
