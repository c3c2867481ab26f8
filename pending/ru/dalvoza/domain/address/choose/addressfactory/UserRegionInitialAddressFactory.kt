package ru.dalvoza.domain.address.choose.addressfactory

import io.reactivex.internal.operators.maybe.i_2
import io.reactivex.internal.operators.maybe.j_2
import logging.ErrorReporter
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.geocoder.domain.ReverseGeocode
import ru.dalvoza.presentation.choose.map.data.RetrievedAddress
import ru.dalvoza.presentation.choose.map.data.RetrievementType
import ru.dalvoza.presentation.choose.map.data.toMapAddress
import io.reactivex.Maybe as ReactiveValue
import rxutil.RxDefaults

data class UserRegionInitialAddressFactory(
        val getRegion: AuthObservableUseCase,
        val reverseGeocode: ReverseGeocode
) : AddressSource {
    override fun observeInitialAddress(): ReactiveValue<RetrievedAddress> = initialAddress

    /**
     * Lazy, so the region stream is created once and reused by later callers.
     */
    private val initialAddress by lazy {
        i_2(
                j_2(
                        getRegion.authDataSource
                                .observe()
                                .toMaybe(),
                        RxDefaults.EMPTY_CONSUMER,
                        // failures are passed to the error reporter
                        LambdaPredicateAdapter<Throwable> { ErrorReporter.report(it) }
                )
        )
                .map(LambdaFunctionAdapter {
                    // The region has no street, so its name fills both name and street name.
                    FullAddressInfo(
                            name = it.name,
                            streetName = it.name,
                            showNumbersButton = false,
                            showCommentToDriver = false,
                            location = it.location
                    )
                })
                .toMapAddress(RetrievementType.ASYNC, 12F)
    }
}
