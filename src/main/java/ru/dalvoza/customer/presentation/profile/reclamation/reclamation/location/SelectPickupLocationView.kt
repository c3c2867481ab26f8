/*
 * Callbacks the pickup-location presenter drives: passing on the chosen address, opening the
 * chooser, leaving, and running work once navigation is allowed.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.location

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.DeliveryAddressView

interface SelectPickupLocationView : MvpView2 {
    fun onAddressSelected(deliveryAddress: DeliveryAddressView)
    fun doWhenViewStateSaved(action: () -> Unit)
    fun goToSelectAddress()
    fun exit()
}
