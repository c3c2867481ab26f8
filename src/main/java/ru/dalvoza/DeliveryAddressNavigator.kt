package ru.dalvoza

/**
 * The checkout's navigator to the delivery address, as the service locator holds it (ServiceKeyB looks it
 * up); no first-commit line calls a member of it.
 */
interface DeliveryAddressNavigator
