/*
 * Callback that receives a Disposable, as on subscription to the referral-link stream; the value
 * is ignored, and Message.Loading is published through the executor.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import io.reactivex.rxjava3.disposables.Disposable
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory.Message

internal class QuickPurchaseProductStoreFactoryExecutorImplGenerateReferralLinkClosure2(
  private val executor: QuickPurchaseProductStoreFactory.ExecutorImpl
) : (Disposable) -> Unit {
  override fun invoke(p1: Disposable) {
    executor.publishMessage(message = Message.Loading)
  }
}
