/*
 * Shares one listener class between two buttons: id 0 posts a Search action to the events
 * mediator, and any other id pushes BackClicked into the store's user actions.
 */
package ru.dalvoza.presentation.choose.map

import android.view.View
import action.AddressChooseAction as AddressChooseEvent
import ru.dalvoza.presentation.choose.map.data.MapEvent

class MultiClickListener(
    val fragment: AddressChooseMapFragment,
    val id: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> fragment.presenter
                .store
                .eventsMediator
                .postAction(AddressChooseEvent.Search())
            else -> fragment.presenter
                .store
                .userActions.onNext(MapEvent.BackClicked)
        }
    }
}
