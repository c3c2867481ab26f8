/*
 * Posts a Search action to the presenter store's events mediator on every click. This is the same
 * action that MultiClickListener posts for id 0.
 */
package ru.dalvoza.presentation.choose.map

import android.view.View
import action.AddressChooseAction as AddressChooseEvent

class SearchClickListener(
    val fragment: AddressChooseMapFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter
            .store
            .eventsMediator
            .postAction(AddressChooseEvent.Search())
    }
}
