/*
 * Builds the name-suggestions store by delegating to storeFactory.create with the factory's
 * executor, its reducer and a bootstrapper that sends Started once.
 */
package ru.dalvoza.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.NameChangeStore.NameChangeIntent
import ru.dalvoza.domain.NameChangeStore.NameChangeLabel
import ru.dalvoza.domain.NameChangeStore.NameChangeState

/**
 * Every store call goes to the created store, and its executor is an inner instance that uses this
 * factory's data source, name and type.
 */
internal class NameSuggestionsStoreFactoryCreateClosure(
    factory: NameSuggestionsStoreFactory,
) : NameChangeStore, Store<NameChangeIntent, NameChangeState, NameChangeLabel>
by factory.storeFactory.create(
    name = "NameSuggestionsStore",
    initialState = NameChangeState.Initial,
    executorFactory = { factory.ExecutorImpl() },
    reducer = NameSuggestionsStoreFactory.Reducer,
    bootstrapper = SimpleBootstrapper(NameSuggestionsStoreFactory.Action.Started),
)
