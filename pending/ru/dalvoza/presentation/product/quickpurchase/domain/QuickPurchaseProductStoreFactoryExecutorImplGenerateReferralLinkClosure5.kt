/*
 * Callback run with a generated ReferralLink; it discards the link and publishes
 * Message.StateRestored with State.Ready for the captured product.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import app.checkout.CartProductItem
import referral2.ReferralLink
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory.Message
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseStore.State

internal class QuickPurchaseProductStoreFactoryExecutorImplGenerateReferralLinkClosure5(
  private val checkProduct: CartProductItem,
  private val executor: QuickPurchaseProductStoreFactory.ExecutorImpl
) : (ReferralLink) -> Unit {
  /**
   * checkProduct is fixed at construction, so Ready always carries the product this closure was
   * created with, whatever link arrives.
   */
  override fun invoke(link: ReferralLink) {
    executor.publishMessage(message = Message.StateRestored(state = State.Ready(product = checkProduct)))
  }
}
