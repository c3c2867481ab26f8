/*
 * Connects an MVIKotlin store to the screen. The store is kept in the InstanceKeeper, so it
 * outlives this view model. Its states are mapped into ScreenState values, and its labels are
 * turned into outputs that are merged with outputs emitted locally.
 */
package ru.dalvoza.syrinix.main.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import ru.dalvoza.syrinix.main.domain.SyriNixListStoreFactory
import ru.dalvoza.syrinix.main.domain.SyriNixStore
import mvi.asValue

internal class SyriNixListViewModelImpl(
    internal val storeFactory: SyriNixListStoreFactory.Component,
    internal val resourceManager: SyriNixListView,
    instanceKeeper: InstanceKeeper
) : SyriNixListViewModel {

    /**
     * This is passed to the closure while intents, labels and models are still unset, because they
     * are initialized after this property.
     */
    internal val store =
        instanceKeeper.getStore(SyriNixStore::class, SyriNixListViewModelImplStoreClosure(this))
    /**
     * With no replay and one extra buffer slot, tryEmit does not suspend. A value emitted while no
     * collector is subscribed is dropped.
     */
    internal val intents =
        MutableSharedFlow<SyriNixListViewModel.Output>(
            extraBufferCapacity = 1
        )

    /**
     * Each store label is expanded into a flow by the closure, and a newer label cancels the
     * previous inner flow. The result is merged with intents into a single stream.
     */
    override val labels: Flow<SyriNixListViewModel.Output> =
        listOf(store.labels.flatMapLatest(SyriNixListViewModelImplLabelsClosure()), intents).merge()

    /**
     * Each store state is mapped through the closure into the ScreenState exposed as a Decompose
     * Value.
     */
    override val models: Value<ScreenState> =
        store.asValue().map(SyriNixListViewModelImplScreenStatesClosure(this))

    override fun dispose() {
        intents.tryEmit(SyriNixListViewModel.Output.RetryClicked)
    }

    /**
     * The error screen's retry: loads the dates again.
     */
    fun onRetryClick() {
        store.accept(SyriNixStore.Intent2.RefreshRequested)
    }

    /**
     * Builds a view model bound to the given InstanceKeeper, which decides whether the store is
     * reused or created.
     */
    internal interface SyriNixListComponentFactory {
        fun create(instanceKeeper: InstanceKeeper): SyriNixListViewModelImpl
    }

}
