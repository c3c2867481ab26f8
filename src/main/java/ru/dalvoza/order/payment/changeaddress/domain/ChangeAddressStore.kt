/*
 * Declares the change-address store's contract: one retry intent, three screen states and one
 * label. Its executor and reducer live in ChangeAddressStoreFactory.
 */
package ru.dalvoza.order.payment.changeaddress.domain

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.order.payment.changeaddress.presentation.AddressDetails

/**
 * The change-address screen's store: the customer's delivery addresses, each with whether (and when)
 * the cart can be delivered there.
 */
interface ChangeAddressStore : Store<ChangeAddressStore.Intent, ChangeAddressStore.State, ChangeAddressStore.Label> {

    sealed interface Intent {
        /** Loads the addresses again. */
        object Retry : Intent
    }

    sealed interface State {
        /**
         * The state the store starts in, and the state it goes back to at the start of every load.
         */
        object Loading : State

        /**
         * Keeps the load's error for the screen's error view.
         */
        data class Error(val error: Throwable) : State

        data class Ready(val addressDetails: List<AddressDetails>) : State
    }

    sealed interface Label {
        /** The customer has no delivery address yet. */
        object Empty : Label
    }
}
