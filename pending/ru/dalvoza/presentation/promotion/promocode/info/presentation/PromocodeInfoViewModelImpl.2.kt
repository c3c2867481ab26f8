package ru.dalvoza.presentation.promotion.promocode.info.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import keeper.InstanceKeeper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import mvi.asValue
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStore
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStoreFactory
import storekeeper.getStore

class PromocodeInfoViewModelImpl(
    internal val storeFactory: PromocodeInfoStoreFactory.Factory,
    internal val personalPromotion: PersonalPromotion,
    instanceKeeper: InstanceKeeper,
) : PromocodeInfoViewModel {

    interface Factory {
        fun create(
            personalPromotion: PersonalPromotion,
            instanceKeeper: InstanceKeeper,
        ): PromocodeInfoViewModelImpl
    }

    /**
     * The store is held by the instance keeper, so it outlives recreation of the view model when
     * the keeper is retained.
     */
    internal val store: PromocodeInfoStore = instanceKeeper.getStore(PromocodeInfoViewModelImplStoreClosure(this))
    /**
     * extraBufferCapacity of 1 lets a single emit succeed without suspending when no collector is
     * waiting; a further emit while the buffer is full would suspend.
     */
    private val actions = MutableSharedFlow<PromocodeInfoViewModel.Output>(extraBufferCapacity = 1)
    /**
     * Store labels and locally emitted actions reach the same collector; mapLatest drops an
     * unfinished mapping when a newer label arrives.
     */
    override val events: Flow<PromocodeInfoViewModel.Output> = listOf(
        store.labels.mapLatest(PromocodeInfoViewModelImplLabelsClosure(2)),
        actions
    ).merge()

    override val states: Value<ScreenState> = store.asValue()
        .map(PromocodeInfoViewModelImplScreenStatesClosure(this))
}
