/*
 * Bridges an MVIKotlin store to the address-change screen. The store is kept in the InstanceKeeper
 * so it survives re-creation of this view model. Its states are mapped into screen states that
 * carry callbacks back into this class. Its labels are merged with locally raised events into one
 * stream delivered on the UI scheduler. Retry clicks on the error state go to the store as an
 * intent, while address clicks, add-address and retry() are pushed straight to the event stream.
 */
package ru.dalvoza.order.payment.changeaddress.presentation

import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import mvi.asStore
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressStore
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressStoreFactory
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressStoreFactoryCreateClosure
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable

class ChangeAddressViewModelImpl(
    private val storeFactory: ChangeAddressStoreFactory.Factory,
    resourceManager: ResourceManager,
    private val schedulers: RxSchedulers,
    private val cart: ProductsCart,
    instanceKeeper: InstanceKeeper
) : ChangeAddressViewModel {

    /**
     * getStore builds the store only when the keeper holds none for this key, so the given cart is
     * used only on first creation.
     */
    private val store: ChangeAddressStore = instanceKeeper.getStore(ChangeAddressStore::class) {
        ChangeAddressStoreFactoryCreateClosure(storeFactory.create(cart = cart))
    }

    /**
     * Events raised by the view model itself; a PublishSubject drops events emitted while no one
     * subscribes to labels.
     */
    private val intents: PublishSubject<ChangeAddressViewModel.Event> = PublishSubject.create()

    override val labels: Observable<ChangeAddressViewModel.Event> = store
        .toObservable()
        .flatMapIterable {
            when (it) {
                // An Empty label from the store becomes a Retry event.
                ChangeAddressStore.Label.Empty -> listOf<ChangeAddressViewModel.Event>(
                    ChangeAddressViewModel.Event.Retry
                )
            }
        }
        .mergeWith(intents)
        .observeOn(schedulers.ui())

    override val screenStates: Value<ChangeAddressState> = store.asStore()
        .map {
            when (it) {
                is ChangeAddressStore.State.Loading -> ChangeAddressState.Loading
                is ChangeAddressStore.State.Error -> ChangeAddressState.Error(
                    error = it.error,
                    onRetryClick = ::onRetryClick
                )

                is ChangeAddressStore.State.Ready -> ChangeAddressState.Ready(
                    addressDetails = it.addressDetails,
                    onAddressClick = ::onAddressClick,
                    onAddAddress = ::onAddAddress
                )
            }
        }

    override fun retry() {
        // Emits a Retry event to label subscribers without sending anything to the store.
        intents.onNext(ChangeAddressViewModel.Event.Retry)
    }

    private fun onRetryClick() {
        store.accept(ChangeAddressStore.Intent.Retry)
    }

    private fun onAddressClick(details: AddressDetails) {
        intents.onNext(
            ChangeAddressViewModel.Event.OnResult(
                deliveryAddress = details.address,
                deliveryDateDetails = details.deliveryDateDetails
            )
        )
    }

    private fun onAddAddress() {
        intents.onNext(ChangeAddressViewModel.Event.AddAddress)
    }

    interface Factory {
        fun create(
            cart: ProductsCart,
            instanceKeeper: InstanceKeeper
        ): ChangeAddressViewModelImpl
    }
}
