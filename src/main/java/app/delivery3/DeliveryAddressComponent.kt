/*
 * Exposes a DeliveryAddressPresenter, which DeliveryAddressComponentFactory wires into
 * implementations.
 */
package app.delivery3

import ru.dalvoza.presentation.delivery.DeliveryAddressPresenter

interface DeliveryAddressComponent {
  val presenter: DeliveryAddressPresenter
}
