/*
 * Builds one of two objects on demand, the choice being fixed by the constructor used. The
 * constructor taking an ErrorDtoParser sets case 0, and get returns an SPayRepository. The
 * constructor taking an ActionReporterProvider sets case 1, and get returns a PaymentViewModel.
 * Each get call asks its providers again and casts each result to the exact type its slot
 * requires.
 */
package app.di3

import app.inject.Provider
import app.inject.internal.Factory
import app.inject.internal.InternalProvider
import ru.dalvoza.data.common.ErrorDtoParser
import spay.sdk.internal.PaymentViewModel
import spay.sdk.internal.SPayDataContract

/**
 * Factory shared by two bindings; [switchId] selects the one built by [get].
 */
class SPayRepositoryProvider : Factory<Any> {
    private val switchId: Int
    private val dataProvider: Provider<*>
    private val contractProvider: Provider<*>
    private val reducerProvider: Provider<*>
    /**
     * This is typed Any: case 0 stores the parser here, which get never reads, while case 1 stores
     * a Provider that get casts back to obtain the session store.
     */
    private val extraProvider: Any

    constructor(
        dataProvider: ActionReporterProvider,
        contractProvider: InternalProvider<*>,
        reducerProvider: Provider<*>,
        extraProvider: Provider<*>,
    ) {
        switchId = 1
        this.dataProvider = dataProvider
        this.contractProvider = contractProvider
        this.reducerProvider = reducerProvider
        this.extraProvider = extraProvider
    }

    constructor(
        extraProvider: ErrorDtoParser,
        dataProvider: PaymentApiProvider,
        contractProvider: InternalProvider<*>,
        reducerProvider: InternalProvider<*>,
    ) {
        switchId = 0
        this.extraProvider = extraProvider
        this.dataProvider = dataProvider
        this.contractProvider = contractProvider
        this.reducerProvider = reducerProvider
    }

    override fun get(): Any {
        return when (switchId) {
            0 -> SPayRepository(
                dataProvider.get() as PaymentApi,
                contractProvider.get() as SPayDataContract,
                reducerProvider.get() as DeliveryAddressResult
            )
            else -> {
                // The locals are passed in PaymentViewModel's order: contract, reducer, storage,
                // then reporter. This differs from the order in which the providers are read.
                val actionReporter = dataProvider.get() as ActionReporter
                val dataContract = contractProvider.get() as SPayDataContract
                val reducer = reducerProvider.get() as DeliveryAddressResult
                val storage = (extraProvider as Provider<*>).get() as SessionStore
                PaymentViewModel(
                    dataContract,
                    reducer,
                    storage,
                    actionReporter
                )
            }
        }
    }
}
