/*
 * Builds the navigation group store through storeFactory.create, starting from a State that holds
 * the factory's navGroupItemList.
 */
package ru.dalvoza.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupIntent
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupLabel
import ru.dalvoza.domain.NavigationGroupStore.State

/**
 * The bootstrapper has no actions, so nothing runs before the first intent, and
 * factory::ExecutorImpl binds each executor to this factory.
 */
internal class NavigationGroupStoreFactoryCreateClosure(
    factory: NavigationGroupStoreFactory
) : NavigationGroupStore,
    Store<NavigationGroupIntent, State, NavigationGroupLabel> by factory.storeFactory.create(
        name = "NavigationGroupStore",
        initialState = State(factory.navGroupItemList),
        executorFactory = factory::ExecutorImpl,
        reducer = NavigationGroupStoreFactory.NavigationStateReducer,
        bootstrapper = SimpleBootstrapper()
    )
