/*
 * Pushes MapEvent.ConfirmClicked into the store's user actions; CameraStateCallable treats that
 * event as a one-step zoom in.
 */
package ru.dalvoza.presentation.choose.map

import android.view.View
import ru.dalvoza.presentation.choose.map.data.MapEvent

class ZoomInClickListener(
    val fragment: AddressChooseMapFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.store.userActions.onNext(MapEvent.ConfirmClicked)
    }
}
