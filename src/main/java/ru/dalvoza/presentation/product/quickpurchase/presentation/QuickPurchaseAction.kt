/*
 * Actions the quick-purchase screen emits outward for navigation, sign-in, exit and sharing.
 */
package ru.dalvoza.presentation.product.quickpurchase.presentation

import referral2.ReferralLink
import ru.dalvoza.product.RetailOrderDestination

sealed interface QuickPurchaseAction {
    data class OnProduct(val article: String, val size: String?) : QuickPurchaseAction
    /**
     * onSuccessAuth carries the deferred step to run once sign-in succeeds.
     */
    data class AuthCustomer(val onSuccessAuth: () -> Unit) : QuickPurchaseAction
    data class Exit(val result: RetailOrderDestination?) : QuickPurchaseAction
    data class Share(val referralLinkDescription: ReferralLink) : QuickPurchaseAction
}
