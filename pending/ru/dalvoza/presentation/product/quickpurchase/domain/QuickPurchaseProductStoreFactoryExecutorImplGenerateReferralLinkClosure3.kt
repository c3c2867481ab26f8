/*
 * Success callback for a generated ReferralLink; it publishes the link as a one-off
 * Label.ShareLink through the executor and does not put it into state.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import referral2.ReferralLink
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseStore.Label

internal class QuickPurchaseProductStoreFactoryExecutorImplGenerateReferralLinkClosure3(
  private val executor: QuickPurchaseProductStoreFactory.ExecutorImpl
) : (ReferralLink) -> Unit {
  override fun invoke(link: ReferralLink) {
    executor.publishLabel(Label.ShareLink(referralLink = link))
  }
}
