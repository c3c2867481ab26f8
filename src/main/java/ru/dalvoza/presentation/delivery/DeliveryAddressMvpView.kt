package ru.dalvoza.presentation.delivery

/** The name DeliveryAddressFragment gives the presenter's view (the fragment imports another DeliveryAddressView). */
typealias DeliveryAddressMvpView = DeliveryAddressView
