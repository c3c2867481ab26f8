package ru.dalvoza.syrinix.main.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import instancekeeper.InstanceKeeper
import instancekeeperstore.getStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import ru.dalvoza.syrinix.main.domain.SyriNixListStoreFactory
import ru.dalvoza.syrinix.main.domain.SyriNixStore
import storevalue.asValue

internal class SyriNixListViewModelImpl(
    internal val storeFactory: SyriNixListStoreFactory.Component,
    internal val resourceManager: SyriNixListView,
    instanceKeeper: InstanceKeeper
) : SyriNixListViewModel {

    /**
     * The store is obtained through instanceKeeper rather than built here, so its lifetime follows
     * the keeper, not this view model.
     */
    private val store =
        instanceKeeper.getStore(SyriNixStore::class, SyriNixListViewModelImplStoreClosure(this))
    /**
     * With extraBufferCapacity = 1, tryEmit can hold one undelivered value for a slow collector; a
     * second emission before it is consumed makes tryEmit return false and drops it.
     */
    private val intents =
        MutableSharedFlow<SyriNixListViewModel.Intent>(
            extraBufferCapacity = 1
        )

    /**
     * Store labels and local intents are merged; their relative delivery order is not guaranteed.
     */
    override val labels: Flow<SyriNixListViewModel.Intent> =
        listOf(store.labels.map(SyriNixListViewModelImplLabelsClosure(2)), intents).merge()

    override val screenStates: Value<SyriNixListScreenState> =
        store.asValue().map(SyriNixListViewModelImplScreenStatesClosure(this))

    override fun dispose() {
        intents.tryEmit(SyriNixListViewModel.Intent.RetryClicked)
    }

    internal interface SyriNixListComponentFactory {
        fun create(instanceKeeper: InstanceKeeper): SyriNixListViewModelImpl
    }

}
