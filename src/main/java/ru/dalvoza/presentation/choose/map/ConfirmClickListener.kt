/*
 * Handles the confirm button by reading the store's current UI state and posting an action to the
 * events mediator: a deliverable address is posted as selected, while an undeliverable address or
 * an error opens search instead.
 */
package ru.dalvoza.presentation.choose.map

import android.view.View
import action.AddressChooseAction as AddressChooseEvent
import ru.dalvoza.presentation.choose.map.data.UiState

class ConfirmClickListener(
    val fragment: AddressChooseMapFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val store = fragment.presenter.store
        val state = store.currentState.uiState
        val eventsMediator = store.eventsMediator
        if (state is UiState.Data) {
            if ((state as UiState.Data).address.isValidForDelivery) {
                eventsMediator.postAction(AddressChooseEvent.AddressSelected(
                    (state as UiState.Data).address))
            } else {
                eventsMediator.postAction(AddressChooseEvent.Search())
            }
        } else if (state is UiState.Error) {
            eventsMediator.postAction(AddressChooseEvent.Search())
        } else if (state == UiState.Loading) {
            // nothing to confirm while loading
        } else if (state == UiState.Idle) {
            // nothing to confirm yet
        }
    }
}
