package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.location

import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.DeliveryAddressView

class SelectPickupLocationPresenter : BasePresenter2<SelectPickupLocationView>(), SelectPickupLocationPresenterContract {

    /**
     * Stays null until a successful address result arrives.
     */
    private var deliveryAddress: DeliveryAddressView? = null

    override fun setDeliveryAddress(deliveryAddress: DeliveryAddressView) {
        this.deliveryAddress = deliveryAddress
    }

    /**
     * Hiding is ignored; on show, a stored address is routed onward, otherwise the screen exits.
     */
    override fun onViewHiddenChanged(hidden: Boolean) {
        if (hidden) return
        view.doWhenViewStateSaved {
            deliveryAddress
                ?.also { view.onAddressSelected(it) }
                ?: view.exit()
        }
    }

    override fun start() {
        // Address selection opens as soon as the view is created; the view made again on the way back
        // from it (the navigator removes the screen below a new one) passes the chosen address on.
        deliveryAddress?.also { view.onAddressSelected(it) } ?: view.goToSelectAddress()
    }
}
