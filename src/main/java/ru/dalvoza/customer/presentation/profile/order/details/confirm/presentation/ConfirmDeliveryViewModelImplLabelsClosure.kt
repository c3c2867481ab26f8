/*
 * Turns each one-time label from the confirm-delivery store into a flow of component events. The
 * single Cancel label becomes exactly one BackPressed event.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStore

internal class ConfirmDeliveryViewModelImplLabelsClosure :
    suspend (ConfirmDeliveryStore.Label) -> Flow<ConfirmDeliveryComponent.Event> {
    override suspend fun invoke(label: ConfirmDeliveryStore.Label): Flow<ConfirmDeliveryComponent.Event> =
        when (label) {
            ConfirmDeliveryStore.Label.Cancel -> {
                // A flow of one element; the when is the return value, so it must cover every
                // label kind.
                listOf(ConfirmDeliveryComponent.Event.BackPressed).asFlow()
            }
        }
}
