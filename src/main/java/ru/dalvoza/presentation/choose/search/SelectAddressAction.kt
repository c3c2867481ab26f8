/*
 * RxJava action that, when run, posts an address-selected action carrying the fixed address to the
 * store's events mediator.
 */
package ru.dalvoza.presentation.choose.search

import action.AddressChooseAction
import io.reactivex.functions.Action
import ru.dalvoza.domain.order.FullAddressInfo

internal class SelectAddressAction(
    private val store: AddressChooseSearchStore,
    private val address: FullAddressInfo
) : Action {

    override fun run() {
        store.addressChooseEventsMediator.postAction(AddressChooseAction.AddressSelected(address))
    }
}
