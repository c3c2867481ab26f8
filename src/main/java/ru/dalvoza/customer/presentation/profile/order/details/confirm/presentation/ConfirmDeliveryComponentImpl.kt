/*
 * Connects a confirm-delivery store to the UI. The store's state is mapped into ScreenState, and
 * its labels are turned into Events. User actions go into the store as intents. Back presses skip
 * the store and go into a local shared flow. Both event sources are merged into the single flow
 * returned by labels().
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.merge
import mvi.asValue
import ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation.ConfirmDeliveryComponent.Event
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStore
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStoreFactory
import ru.dalvoza.domain.order.Order
import order.model.OrderDelivery

class ConfirmDeliveryComponentImpl @AssistedInject constructor(
    val storeFactory: ConfirmDeliveryStoreFactory.Factory,
    @Assisted val delivery: OrderDelivery,
    @Assisted val order: Order,
    @Assisted val deliveries: List<OrderDelivery>,
    @Assisted instanceKeeper: InstanceKeeper,
) : ConfirmDeliveryComponent {
    /**
     * Taken from the instance keeper, so the same store is kept for as long as the keeper lives
     * and is not rebuilt on every component creation.
     */
    private val store = instanceKeeper.getStore(ConfirmDeliveryViewModelImplStoreClosure(this))

    /**
     * There is no replay, so an event emitted while nothing collects is lost. The one-slot buffer
     * lets tryEmit succeed without suspending when a collector is slow.
     */
    private val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    // Store labels combined with events emitted by this component
    private val labelFlow: Flow<Event> = listOf(
        store.labels.flatMapConcat(ConfirmDeliveryViewModelImplLabelsClosure()),
        events
    ).merge()

    override fun labels(): Flow<Event> = labelFlow

    /**
     * Recomputed from every new store state, so the screen only ever receives mapped states.
     */
    override val screenStates: Value<ScreenState> =
        store.asValue().map(ConfirmDeliveryViewModelImplScreenStatesClosure(this))

    fun onRetryClick() {
        store.accept(ConfirmDeliveryStore.Intent2.Refresh)
    }

    /**
     * Sends the same Refresh intent as onRetryClick.
     */
    fun onNextConfirmationDelivery() {
        store.accept(ConfirmDeliveryStore.Intent2.Refresh)
    }

    fun onConfirmClicked(deliveryId: String, deliveries: List<OrderDelivery>) {
        store.accept(ConfirmDeliveryStore.Intent2.Confirm(deliveryId, deliveries))
    }

    override fun onBackPressed() {
        events.tryEmit(Event.BackPressed)
    }

    @AssistedFactory
    fun interface Factory {
        fun create(
            delivery: OrderDelivery,
            order: Order,
            deliveries: List<OrderDelivery>,
            instanceKeeper: InstanceKeeper
        ): ConfirmDeliveryComponentImpl
    }
}
