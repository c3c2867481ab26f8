/*
 * Parcelable request and outcome types for the delivery address screen, so both can travel in
 * Bundles. Each request kind nests its own outcome: the cart request pairs with a delivery outcome
 * that carries the slot, the dismissed request with a bare marker.
 */
package ru.dalvoza

import android.os.Parcelable
import delivery2.DeliverySlot
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.cart.CartProduct

/**
 * What the delivery address screen is opened for: choosing the delivery address of the cart's
 * [CheckoutResultCart.products], or only choosing an address ([CheckoutResultDismissed]). The screen
 * hands back a [CheckoutOutcome] with the chosen address.
 */
sealed class CheckoutResult : Parcelable {

    /** What the delivery address screen hands back beside the chosen address. */
    sealed interface CheckoutOutcome : Parcelable

    /**
     * A data class, so two cart requests with equal product lists compare equal.
     */
    @Parcelize
    data class CheckoutResultCart(val products: List<CartProduct>) : CheckoutResult() {

        /** The cart can be delivered to the address: the delivery's date and price. */
        @Parcelize
        data class CheckoutResultDelivery(val deliveryDetails: DeliverySlot) : CheckoutOutcome
    }

    /**
     * The marker is a plain class without data-class equality, so two markers never compare equal;
     * only its type carries meaning.
     */
    @Parcelize
    data object CheckoutResultDismissed : CheckoutResult() {

        /** An address was chosen; nothing was checked against a cart. */
        @Parcelize
        class CheckoutResultDismissedMarker : CheckoutOutcome
    }
}
