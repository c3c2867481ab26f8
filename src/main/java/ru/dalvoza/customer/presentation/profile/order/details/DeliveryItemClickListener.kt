package ru.dalvoza.customer.presentation.profile.order.details

class DeliveryItemClickListener(fragment: OrderDetailsFragment) : DeliveryDelegate.DeliveryActionListener {
    val fragment: OrderDetailsFragment

    init {
        this.fragment = fragment
    }

    /**
     * Only DeliveryRow items carry a delivery; any other list item at that position is ignored.
     */
    override fun onConfirmClick(position: Int) {
        val item = fragment.deliveryAdapter.items.get(position)
        if (item is DeliveryDelegate.DeliveryListItem.DeliveryRow) {
            fragment.presenter.showDelivery((item as DeliveryDelegate.DeliveryListItem.DeliveryRow).delivery)
        }
    }
}
