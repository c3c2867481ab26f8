package ru.dalvoza.shops.dialogs.info.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStore.Intent2
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStore.Label
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStore.State

// Store that starts preloaded with the given shop and is bootstrapped with a single NextStep action.
class ShopInfoStoreFactoryCreateClosure internal constructor(
    factory: ShopInfoStoreFactory,
) : ShopInfoStore,
    Store<Intent2, State, Label> by factory.storeFactory.create(
        name = "ShopInfoStore",
        initialState = State.Preloaded(factory.shop),
        bootstrapper = SimpleBootstrapper(
            ShopInfoStoreFactory.Action.NextStep
        ),
        executorFactory = factory::Executor2,
        reducer = ShopInfoStoreFactory.Reducer,
    )
