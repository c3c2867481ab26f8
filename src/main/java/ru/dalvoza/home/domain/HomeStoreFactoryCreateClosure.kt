/*
 * The wrapped store is built once, when this object is constructed. It starts in
 * ShouldLoadBannerGroup for the given group, and its bootstrapper dispatches
 * HomeStoreFactory.Action.Init. HomeStoreFactory supplies both the executor and the reducer, and
 * every HomeStore member reads from or calls this single instance.
 */
package ru.dalvoza.home.domain

import com.arkivanov.mvikotlin.core.rx.Disposable as StoreSubscription
import com.arkivanov.mvikotlin.core.rx.Observer as StoreObserver
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import ru.dalvoza.domain.promotion.BannerGroupName

// Home store that forwards every call to the store built by the factory.
internal class HomeStoreFactoryCreateClosure(
    factory: HomeStoreFactory,
    groupName: BannerGroupName
) : HomeStore {

    /**
     * factory::ExecutorImpl is a bound constructor reference, so every executor this store creates
     * belongs to this factory instance.
     */
    private val store = factory.storeFactory.create(
        name = "HomeStore",
        initialState = HomeStore.State.ShouldLoadBannerGroup(groupName),
        bootstrapper = SimpleBootstrapper(HomeStoreFactory.Action.Init),
        executorFactory = factory::ExecutorImpl,
        reducer = HomeStoreFactory.Reducer
    )

    override val state: HomeStore.State
        get() = store.state

    override val isDisposed: Boolean
        get() = store.isDisposed

    override fun init() {
        store.init()
    }

    override fun accept(intent: HomeStore.Intent) {
        store.accept(intent)
    }

    override fun labels(observer: StoreObserver<HomeStore.Label>): StoreSubscription {
        return store.labels(observer)
    }

    override fun states(observer: StoreObserver<HomeStore.State>): StoreSubscription {
        return store.states(observer)
    }

    override fun dispose() {
        store.dispose()
    }
}
