/*
 * Implements HowToGetStore by delegating to a store built from the factory's StoreFactory, which
 * starts in Preloaded with the factory's shop. SimpleBootstrapper sends NextStep at start, and
 * factory::ExecutorImpl builds the inner executor bound to that factory.
 */
package ru.dalvoza.shops.dialogs.route.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStore.Intent
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStore.Label
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStore.State

internal class HowToGetStoreFactoryCreateClosure(
    factory: HowToGetStoreFactory
) : HowToGetStore, Store<Intent, State, Label> by factory.storeFactory.create(
    name = "HowToGetStore",
    initialState = State.Preloaded(
        shop = factory.shop
    ),
    bootstrapper = SimpleBootstrapper(HowToGetStoreFactory.Action.NextStep),
    executorFactory = factory::ExecutorImpl,
    reducer = HowToGetStoreFactory.Reducer
)
