/*
 * Turns a confirm click on a delivery list row into presenter.showDelivery with that row's
 * delivery.
 */
package ru.dalvoza.customer.presentation.profile.order.details

class DeliveryItemClickListener(fragment: OrderDetailsFragment) : DeliveryConfirmAdapter.DeliveryActionListener {
    val fragment: OrderDetailsFragment

    init {
        this.fragment = fragment
    }

    override fun onConfirmClick(position: Int) {
        val item = fragment.deliveryAdapter.items.get(position)
        // An item at the clicked position that is not a DeliveryRow is ignored.
        if (item is DeliveryConfirmAdapter.DeliveryListItem.DeliveryRow) {
            fragment.presenter.showDelivery((item as DeliveryConfirmAdapter.DeliveryListItem.DeliveryRow).delivery)
        }
    }
}
