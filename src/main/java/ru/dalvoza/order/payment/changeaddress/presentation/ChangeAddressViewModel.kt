/*
 * Contract for the address-change screen: screen states come as a Decompose Value, one-off events
 * as an Observable, which are retry, add address, or the chosen address with its slot.
 */
package ru.dalvoza.order.payment.changeaddress.presentation

import com.arkivanov.decompose.value.Value
import delivery2.DeliveryAddress
import delivery2.DeliverySlot
import io.reactivex.Observable

interface ChangeAddressViewModel {
    val labels: Observable<Event>
    fun retry()
    val screenStates: Value<ChangeAddressState>

    sealed interface Event {
        object Retry : Event
        object AddAddress : Event

        data class OnResult(
            val deliveryAddress: DeliveryAddress,
            val deliveryDateDetails: DeliverySlot?,
        ) : Event
    }
}
