/*
 * Error callback for the intent's stream; it wraps the Throwable unchanged in Message.Failed and
 * publishes it through the shared executor.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory.Message

internal class QuickPurchaseProductStoreFactoryExecutorImplExecuteIntentClosure3(
  private val executor: QuickPurchaseProductStoreFactory.ExecutorImpl
) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    executor.publishMessage(Message.Failed(error = e))
  }
}
