/*
 * Callback that takes a Disposable, as a subscribe hook does; it ignores that value and publishes
 * Message.Loading through the executor.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import io.reactivex.rxjava3.disposables.Disposable
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory.Message

internal class QuickPurchaseProductStoreFactoryExecutorImplExecuteIntentClosure(
  private val executor: QuickPurchaseProductStoreFactory.ExecutorImpl
) : (Disposable) -> Unit {
  override fun invoke(p1: Disposable) {
    executor.publishMessage(Message.Loading)
  }
}
