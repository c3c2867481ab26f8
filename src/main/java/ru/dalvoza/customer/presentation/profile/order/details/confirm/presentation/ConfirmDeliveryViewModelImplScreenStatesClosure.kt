/*
 * Maps each store state onto the screen state the UI draws, and wires user actions back to the
 * component through method references and a lambda. Loading, Error and Complete copy their fields
 * across. Ready also passes the recipient phone through MoneyFormatter.applyMask and works out
 * where the delivery sits in the list.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation

import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStore
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.order.Recipient

internal class ConfirmDeliveryViewModelImplScreenStatesClosure(private val component: ConfirmDeliveryComponentImpl) :
    (ConfirmDeliveryStore.State) -> ScreenState {
    override fun invoke(state: ConfirmDeliveryStore.State): ScreenState {
        // positionDisplay counts from one: a delivery at index 2 of five shows as 3 of 5. If the
        // delivery is not in the list, indexOf gives -1 and the position shows 0. The confirm
        // lambda keeps this state's delivery id and list, so it acts on the values seen when this
        // state was mapped.
        return when (state) {
            is ConfirmDeliveryStore.State.Loading -> ScreenState.Loading

            is ConfirmDeliveryStore.State.Error -> ScreenState.Error(
                error = state.error,
                onRetryClick = component::onRetryClick,
            )

            is ConfirmDeliveryStore.State.Complete -> ScreenState.Complete(
                hasDeliveryConfirms = state.hasDeliveryConfirms,
                onNextConfirmationDeliveryClick = component::onNextConfirmationDelivery,
                onBackPressedClick = component::onBackPressed
            )

            is ConfirmDeliveryStore.State.Ready -> ScreenState.Ready(
                delivery = state.delivery,
                recipient = Recipient(
                    phone = MoneyFormatter.applyMask(state.recipient.phone),
                    name = state.recipient.name,
                    email = state.recipient.email,
                ),
                deliveryTypeDisplay = state.deliveryTypeDisplay,
                positionDisplay = state.deliveries.indexOf(state.delivery) + 1,
                deliveriesCount = state.deliveries.size,
                confirmClick = {
                    component.onConfirmClicked(state.delivery.id, state.deliveries)
                }
            )
        }
    }
}
