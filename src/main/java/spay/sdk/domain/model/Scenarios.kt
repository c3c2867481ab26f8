/*
 * With two objects only, a when over Scenarios needs no else.
 */
package spay.sdk.domain.model

/** How a payment goes on: for the merchant's order id, or for a purchase. */
sealed class Scenarios {
    object OrderIdScenario : Scenarios()
    object PurchaseScenario : Scenarios()
}
