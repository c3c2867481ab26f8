package ru.dalvoza

/**
 * The checkout's navigator to the delivery address, as the service locator holds it (ServiceKeyB looks it
 * up); it declares no member.
 */
interface DeliveryAddressNavigator
