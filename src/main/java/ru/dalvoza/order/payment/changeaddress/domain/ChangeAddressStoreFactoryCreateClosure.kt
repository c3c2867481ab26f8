package ru.dalvoza.order.payment.changeaddress.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

/** The change-address store that [factory]'s store factory builds; it loads the addresses on start. */
class ChangeAddressStoreFactoryCreateClosure(
    factory: ChangeAddressStoreFactory,
) : ChangeAddressStore,
    Store<ChangeAddressStore.Intent, ChangeAddressStore.State, ChangeAddressStore.Label> by factory.storeFactory.create(
        name = "ChangeAddressStore",
        initialState = ChangeAddressStore.State.Loading,
        bootstrapper = SimpleBootstrapper(ChangeAddressStoreFactory.Load),
        executorFactory = { factory.ExecutorImpl() },
        reducer = ChangeAddressStoreFactory.ReducerImpl,
    )
