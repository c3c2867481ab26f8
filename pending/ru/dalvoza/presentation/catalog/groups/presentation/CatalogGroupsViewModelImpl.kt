package ru.dalvoza.presentation.catalog.groups.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import io.reactivex.Observable
import mvi.asValue
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStoreFactory
import ru.dalvoza.utils.mvikotlin.rxjava.states

class CatalogGroupsViewModelImpl internal constructor(
    schedulers: RxSchedulers,
    internal val storeFactory: CatalogGroupsStoreFactory.Provider,
    instanceKeeper: InstanceKeeper
) {
    
    /**
     * The store is kept by instanceKeeper, so it survives configuration changes and is created
     * only on first request for this keeper.
     */
    internal val store: CatalogGroupsStore = instanceKeeper.getStore(CatalogGroupsViewModelImplStoreClosure(this))
    
    /**
     * Store states are delivered on the main scheduler so subscribers can touch UI directly.
     */
    val states: Observable<CatalogGroupsStore.State> = store.states.observeOn(schedulers.ui())
    
    /**
     * Maps each store state to a screen State as a Decompose Value for Compose.
     */
    val screenStates: Value<State> = store.asValue().map(CatalogGroupsViewModelImplScreenStatesClosure(this))

    interface Factory {
        fun create(instanceKeeper: InstanceKeeper): CatalogGroupsViewModelImpl
    }
}
