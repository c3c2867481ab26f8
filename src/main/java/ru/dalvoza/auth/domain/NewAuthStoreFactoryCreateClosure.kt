/*
 * Builds the auth store by delegating every Store member to one made by the factory's store
 * factory, which starts in the login-options state, runs a bootstrapper given no actions and feeds
 * executor messages to the factory's reducer.
 */
package ru.dalvoza.auth.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

internal class NewAuthStoreFactoryCreateClosure(
    factory: NewAuthStoreFactory
) : AuthStore, Store<AuthStore.Event, AuthStore.State, AuthStore.Label> by factory.storeFactory.create(
    name = "NewAuthStore",
    initialState = AuthStore.State.LoginOptions(null, false, true, true, true, ru.dalvoza.domain.auth.PhoneNumber("7"), null, false, null, null),
    bootstrapper = SimpleBootstrapper<NewAuthStoreFactory.Action>(),
    executorFactory = factory::ExecutorImpl,
    reducer = NewAuthStoreFactory.ReducerImpl
)
