/*
 * Confirm-click handler that opens the delivery of the captured row. When there are multiple
 * deliveries, the call is posted to rvDeliveries, so it runs after the current UI work.
 */
package ru.dalvoza.customer.presentation.profile.order.details


internal class OrderDetailsFragmentProcessOrderDeliveryClosure1x1(
    private val view: ConfirmDeliveryView,
    private val fragment: OrderDetailsFragment,
    private val confirmItem: DeliveryConfirmAdapter.DeliveryListItem.DeliveryRow
) : () -> Unit {
    override fun invoke() {
        if (view.hasMultipleDeliveries) {
            fragment.views.rvDeliveries.post { fragment.presenter.showDelivery(confirmItem.delivery) }
        } else {
            fragment.presenter.showDelivery(confirmItem.delivery)
        }
    }
}
