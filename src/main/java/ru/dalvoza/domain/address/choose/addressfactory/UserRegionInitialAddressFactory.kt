/*
 * Builds a starting address from the item that loadFavorites returns on the auth data source. A
 * load error is reported and turns into an empty result. Otherwise the item's name and location
 * become a FullAddressInfo, which is converted into a map address of type ASYNC with the value
 * 12F.
 */
package ru.dalvoza.domain.address.choose.addressfactory

import logging.ErrorReporter
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.geocoder.domain.ReverseGeocode
import ru.dalvoza.presentation.choose.map.data.RetrievedAddress
import ru.dalvoza.presentation.choose.map.data.RetrievementType
import ru.dalvoza.presentation.choose.map.data.toMapAddress
import io.reactivex.Maybe as ReactiveValue

data class UserRegionInitialAddressFactory(
        val getRegion: AuthObservableUseCase,
        val reverseGeocode: ReverseGeocode
) : AddressSource {
    override fun observeInitialAddress(): ReactiveValue<RetrievedAddress> = initialAddress

    /**
     * Built lazily once and reused on every call; doOnError takes the adapter as a Consumer, so
     * the report call's result is ignored.
     */
    private val initialAddress by lazy {
        getRegion.authDataSource
                .loadFavorites()
                .toMaybe()
                // failures are passed to the error reporter, and the region gives no address then
                .doOnError(LambdaPredicateAdapter<Throwable> { ErrorReporter.report(it) })
                .onErrorComplete()
                .map(LambdaFunctionAdapter {
                    // The name fills both address fields, and the flags mark the address as not
                    // valid for delivery and without a house.
                    FullAddressInfo(
                            address = it.name,
                            unrestrictedAddress = it.name,
                            isValidForDelivery = false,
                            hasHouse = false,
                            location = it.location
                    )
                })
                .toMapAddress(RetrievementType.ASYNC, 12F)
    }
}
