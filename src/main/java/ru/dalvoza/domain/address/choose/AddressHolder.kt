package ru.dalvoza.domain.address.choose

import io.reactivex.Maybe
import io.reactivex.subjects.PublishSubject
import ru.dalvoza.domain.address.choose.addressfactory.AddressSource
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.presentation.choose.AddressChooseScreen
import ru.dalvoza.presentation.choose.map.data.RetrievementType
import ru.dalvoza.presentation.choose.map.data.toMapAddress

/**
 * Stores the currently chosen address.
 * If no address is chosen, falls back to the address from the initial address factory.
 */
class AddressHolder(
    initialAddressFactory: AddressSource
) {
    /**
     * Updates carry the screen that produced them; late subscribers miss earlier updates.
     */
    private val addressUpdatesSubject = PublishSubject.create<AddressUpdate>()
    val addressUpdates by lazy { addressUpdatesSubject.hide() }

    private val addressFactory: AddressSource = initialAddressFactory

    /**
     * Null means nothing chosen yet, so currentAddress falls back to the initial address source.
     */
    var chosenAddress: FullAddressInfo? = null

    /**
     * The Maybe is built once, but chosenAddress is read on every subscription, so later choices
     * are still seen.
     */
    val currentAddress by lazy {
        // A null return makes the Maybe empty, which triggers switchIfEmpty.
        Maybe.fromCallable<FullAddressInfo> { chosenAddress }
            .toMapAddress(RetrievementType.SYNC, 17f)
            .switchIfEmpty(addressFactory.observeInitialAddress())
    }

    /**
     * Keeps the address as the chosen one and tells the other screen which screen chose it.
     */
    fun chooseAddress(address: FullAddressInfo, from: AddressChooseScreen) {
        chosenAddress = address
        addressUpdatesSubject.onNext(AddressUpdate(address, from))
    }

    data class AddressUpdate(
        val addressInfo: FullAddressInfo,
        val from: AddressChooseScreen
    )
}
