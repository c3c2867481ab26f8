/*
 * Holds the change-address store's logic. The executor loads every address and, for each one, the
 * cart's delivery there, then turns the outcome into messages. The reducer maps those messages
 * one-to-one onto states. The bootstrap action and every intent start the same load, and each load
 * first puts the state back to Loading. The nested Factory interface gives one instance per cart.
 */
package ru.dalvoza.order.payment.changeaddress.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.cart.CartAddressUseCase
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.GetMyDeliveryAddressesUseCase
import ru.dalvoza.order.payment.changeaddress.presentation.AddressDetails
import ru.dalvoza.utils.mvikotlin.rxjava.RxjavaExecutor

/**
 * Dependencies of [ChangeAddressStore]: the customer's delivery addresses and, for each, the delivery
 * of [cart]'s lines there.
 */
class ChangeAddressStoreFactory(
    val schedulers: RxSchedulers,
    val getMyDeliveryAddresses: GetMyDeliveryAddressesUseCase,
    val getCartDeliveryDetails: CartAddressUseCase,
    val storeFactory: StoreFactory,
    val cart: ProductsCart,
) {

    /** Loads the addresses when the store starts. */
    object Load

    sealed interface Message {
        object Loading : Message
        class Loaded(val addressDetails: List<AddressDetails>) : Message
        class Failed(val error: Throwable) : Message
    }

    /**
     * The previous state is ignored: each message alone decides the next state, so a Failed that
     * arrives after Ready drops the list.
     */
    object ReducerImpl : Reducer<ChangeAddressStore.State, Message> {
        override fun ChangeAddressStore.State.reduce(msg: Message): ChangeAddressStore.State = when (msg) {
            Message.Loading -> ChangeAddressStore.State.Loading
            is Message.Loaded -> ChangeAddressStore.State.Ready(msg.addressDetails)
            is Message.Failed -> ChangeAddressStore.State.Error(msg.error)
        }
    }

    /**
     * An inner class, so that it can use the enclosing factory's use cases, schedulers and cart.
     */
    inner class ExecutorImpl :
        RxjavaExecutor<ChangeAddressStore.Intent, Load, ChangeAddressStore.State, Message, ChangeAddressStore.Label>() {

        /**
         * The bootstrap Load and Retry, the only intent, both reload from scratch; getState is
         * never read.
         */
        override fun processAction(action: Load, getState: () -> ChangeAddressStore.State) = load()

        override fun processIntent(intent: ChangeAddressStore.Intent, getState: () -> ChangeAddressStore.State) = load()

        /**
         * Each address is asked for the cart's delivery separately: one that can't be delivered to is
         * listed as unavailable (AddressErrorMapper) without failing the others.
         */
        private fun load() {
            // Published before the request starts, so a retry from Error shows Loading again.
            publishMessage(Message.Loading)
            // Single.concat subscribes to the per-address requests one after another, so the
            // results keep the order of the addresses. For example, three addresses where the
            // second one fails give three details, the second built by AddressErrorMapper. With no
            // addresses, concat completes at once and toList gives an empty list. A failure of the
            // address list itself reaches the error callback as Failed. The work runs on the io
            // scheduler, messages are published on the ui scheduler, and the subscription is kept
            // in the executor's disposables.
            disposables.add(
                getMyDeliveryAddresses.execute(SharedInstanceHolder)
                    .flatMap { addresses ->
                        Single.concat(addresses.map { address ->
                            getCartDeliveryDetails
                                .execute(CartAddressUseCase.CartAddressParams(address.address.name, cart.products))
                                .map(AddressDetailsFunction { slot -> AddressDetails(address, true, slot as delivery2.DeliverySlot) })
                                .onErrorReturn(AddressErrorMapper(address))
                        }).toList()
                    }
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe(
                        // no address yet is a Ready list too: the screen offers to add one
                        { details -> publishMessage(Message.Loaded(details)) },
                        { error -> publishMessage(Message.Failed(error)) },
                    )
            )
        }
    }

    /**
     * Creates store dependencies for a given cart, because the cart is a constructor argument
     * while everything else is shared.
     */
    interface Factory {
        fun create(cart: ProductsCart): ChangeAddressStoreFactory
    }
}
