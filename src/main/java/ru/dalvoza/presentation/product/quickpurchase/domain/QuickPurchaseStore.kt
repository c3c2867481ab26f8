/*
 * Declares the quick purchase store's contract: intents that each carry a cart product item,
 * states running from Initial to Ready or Error, and labels for one-off exit and share events.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import app.checkout.CartProductItem
import com.arkivanov.mvikotlin.core.store.Store
import referral2.ReferralLink
import ru.dalvoza.product.RetailOrderDestination

interface QuickPurchaseStore : Store<QuickPurchaseStore.Intent2, QuickPurchaseStore.State, QuickPurchaseStore.Label> {

    sealed interface State {
        object Initial : State
        object Idle : State
        /**
         * Holds whatever state was current when the failure arrived, so that state may itself be
         * another Error.
         */
        data class Error(val previousState: State, val err: Throwable) : State
        data class Ready(val checkProduct: CartProductItem) : State
    }

    sealed interface Label {
        data class Exit(val action: RetailOrderDestination?) : Label
        data class Share(val referralLinkDescription: ReferralLink) : Label
    }


    sealed interface Intent2 {
        data class AddToCart(val checkProduct: CartProductItem) : Intent2
        data class PickUp(val checkProduct: CartProductItem) : Intent2
        data class Share(val checkProduct: CartProductItem) : Intent2
    }
}
