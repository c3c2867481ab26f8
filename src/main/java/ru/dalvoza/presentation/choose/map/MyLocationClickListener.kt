/*
 * Pushes MapEvent.CancelClicked into the store's user actions, which
 * AddressChooseMapStoreStateClosure2x1 resolves through the current user address.
 */
package ru.dalvoza.presentation.choose.map

import android.view.View
import ru.dalvoza.presentation.choose.map.data.MapEvent

class MyLocationClickListener(
    val fragment: AddressChooseMapFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.store.userActions.onNext(MapEvent.CancelClicked)
    }
}
