/*
 * Error callback for the pickup flow; the Throwable is wrapped unchanged in Message.Failed and
 * published through the executor.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory.Message

internal class QuickPurchaseProductStoreFactoryExecutorImplPickUpClosure4(
  private val executor: QuickPurchaseProductStoreFactory.ExecutorImpl
) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    executor.publishMessage(message = Message.Failed(error = e))
  }
}
