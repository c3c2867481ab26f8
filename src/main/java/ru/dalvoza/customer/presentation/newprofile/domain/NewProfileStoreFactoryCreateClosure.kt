/*
 * Builds an inner store from the given factory's storeFactory and forwards every NewProfileStore
 * member to it unchanged. The store starts in ProfileReloadRequired with no previous state, and
 * its bootstrapper, executor and reducer all come from the same factory.
 */
package ru.dalvoza.customer.presentation.newprofile.domain

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore.Intent2
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore.Label
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore.State

class NewProfileStoreFactoryCreateClosure(f: NewProfileStoreFactory) : NewProfileStore {
    /**
     * Each closure builds its own store on construction; f::ExecutorImpl is a bound constructor
     * reference, so every executor the store creates is tied to this f.
     */
    private val store: Store<Intent2, State, Label> = f.storeFactory.create(
        name = "NewProfileStore",
        initialState = State.ProfileReloadRequired(RefreshTriggeredBy.STATE_CHANGE, null),
        bootstrapper = f.Bootstrapper(),
        executorFactory = f::ExecutorImpl,
        reducer = NewProfileStoreFactory.ReducerImpl,
    )

    override val state: State get() = store.state

    override val isDisposed: Boolean get() = store.isDisposed

    override fun labels(observer: Observer<Label>): Disposable = store.labels(observer)

    override fun states(observer: Observer<State>): Disposable = store.states(observer)

    /**
     * Intents pass straight through with no filtering, so all handling happens in the executor and
     * reducer.
     */
    override fun accept(intent: Intent2) = store.accept(intent)

    override fun dispose() = store.dispose()

    override fun init() = store.init()
}
