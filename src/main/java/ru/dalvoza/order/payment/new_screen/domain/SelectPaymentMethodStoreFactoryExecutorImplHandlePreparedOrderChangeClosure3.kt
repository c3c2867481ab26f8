/*
 * Error handler that reports any throwable to the executor as a Failed message with a null second
 * argument.
 */
package ru.dalvoza.order.payment.new_screen.domain

internal class SelectPaymentMethodStoreFactoryExecutorImplHandlePreparedOrderChangeClosure3(
    private val executor: SelectPaymentMethodStoreFactory.ExecutorImpl
) : (Throwable) -> Unit {

    override fun invoke(errorComplete: Throwable) {
        executor.publishMessage(SelectPaymentMethodStoreFactory.Message.Failed(errorComplete, null))
    }
}
