/*
 * UI events from the autocomplete view model: a chosen address, or dismissal.
 */
package ru.dalvoza.address.autocomplete.presentation

import ru.dalvoza.domain.order.FullAddressInfo

internal sealed interface Label {
    class AddressSelected(val address: FullAddressInfo) : Label

    object Dismissed : Label
}
