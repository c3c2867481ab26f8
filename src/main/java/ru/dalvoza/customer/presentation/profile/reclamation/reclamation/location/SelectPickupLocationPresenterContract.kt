/*
 * Presenter actions the pickup-location fragment calls: storing the address returned by the
 * chooser and reacting to visibility changes.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.location

import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.DeliveryAddressView

interface SelectPickupLocationPresenterContract : Presenter {
    fun setDeliveryAddress(deliveryAddress: DeliveryAddressView)
    fun onViewHiddenChanged(hidden: Boolean)
}
