/*
 * Pairs an optional error text with the current DeliveryState2.
 */
package app.delivery2

data class DeliveryMethodsViewModel(
    val error: String?,
    val selectedDeliveryType: DeliveryState2
)
