/*
 * Expands a given Address into a full map address. A Maybe reads the address through a callable,
 * and the address name is searched with SearchAddressesUseCase. The result is converted into a map
 * address of type ASYNC with the value 17F.
 */
package ru.dalvoza.domain.address.choose.addressfactory

import io.reactivex.internal.operators.maybe.MaybeFromCallable as e_2
import io.reactivex.internal.operators.observable.ObservableSingleMaybe as l_2
import ru.dalvoza.domain.order.Address
import ru.dalvoza.domain.order.SearchAddressesUseCase
import ru.dalvoza.presentation.choose.map.data.RetrievedAddress
import ru.dalvoza.presentation.choose.map.data.RetrievementType
import ru.dalvoza.presentation.choose.map.data.toMapAddress
import io.reactivex.Maybe as ReactiveValue

class ValueFullInitialAddressFactory(
        val address: Address,
        val getFullAddressInfo: SearchAddressesUseCase
) : AddressSource {

    /**
     * Creates one factory bound to the address it will expand.
     */
    interface Factory {
        fun create(address: Address): ValueFullInitialAddressFactory
    }
    override fun observeInitialAddress(): ReactiveValue<RetrievedAddress> = initialAddress

    private val initialAddress by lazy {
        // The chain is shared, so subscribers present at the same time join one search, and it is
        // then narrowed back to a Maybe of at most one item.
        l_2(
                e_2(ValueFactoryCallable(this))
                        .flatMapSingleElement {
                            getFullAddressInfo.execute(SearchAddressesUseCase.SearchAddressesParams(it.name))
                        }
                        .toMapAddress(RetrievementType.ASYNC, 17F)
                        .toObservable()
                        .share()
        )
    }
}
