/*
 * Drives the loyalty screen from a store kept by the instance keeper. Store states are mapped into
 * BonusCardState by a closure that receives this instance. Store labels, each expanded to a flow
 * and concatenated, are merged with outputs the class emits itself.
 */
package ru.dalvoza.presentation

import mvi.asStore
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.merge
import ru.dalvoza.domain.LoyaltyBonusStore
import ru.dalvoza.domain.LoyaltyStoreFactory
import com.arkivanov.mvikotlin.core.instancekeeper.getStore

class LoyaltyViewModelImpl(
    val storeFactory: LoyaltyStoreFactory,
    val resourceManager: ResourceManager,
    instanceKeeper: InstanceKeeper,
) : LoyaltyComponent {
    val store = instanceKeeper.getStore(LoyaltyBonusStore::class, LoyaltyViewModelImplStoreClosure(this))

    /**
     * With one extra buffer slot, tryEmit succeeds without suspending while a collector is busy;
     * with no collector at that moment, the emission is not kept.
     */
    val events = MutableSharedFlow<LoyaltyComponent.Output>(extraBufferCapacity = 1)

    interface LoyaltyComponentFactory {
        fun create(
            instanceKeeper: InstanceKeeper,
        ): LoyaltyViewModelImpl
    }

    override val labels: Flow<LoyaltyComponent.Output> =
        merge(store.labels.flatMapConcat(LoyaltyViewModelImplLabelsClosure()), events)
    override val screenStates: Value<BonusCardState> =
        store.asStore().map(LoyaltyViewModelImplScreenStatesClosure(this))

    override fun onDismiss() {
        events.tryEmit(LoyaltyComponent.Output.Closed)
    }
}
