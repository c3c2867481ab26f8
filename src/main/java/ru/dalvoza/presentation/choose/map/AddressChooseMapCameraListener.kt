/*
 * Turns user map gestures into events on the presenter store's userActions stream and ignores
 * camera changes from any other source. Two public flags, set from outside this class, choose
 * which event a gesture sends.
 */
package ru.dalvoza.presentation.choose.map

import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.Map
import geo.GeoPoint
import ru.dalvoza.presentation.choose.map.data.MapEvent

class AddressChooseMapCameraListener(
    val presenter: AddressChooseMapPresenter,
) : CameraListener {

    /**
     * Set once the enabled-input event is sent so that later gestures do not repeat it. It is
     * cleared only after a MapMoved is sent.
     */
    var moveReported = false
    var inputEnabled = false

    override fun onCameraPositionChanged(
        map: Map,
        location: CameraPosition,
        source: CameraUpdateReason,
        finished: Boolean,
    ) {
        // Only user gestures are handled: the first move while input is enabled is reported once,
        // otherwise a finished gesture reports the new camera position.
        if (source == CameraUpdateReason.GESTURES) {
            // While inputEnabled stays true, finished gestures skip both branches, so no MapMoved
            // is sent until the flag is cleared.
            if (!moveReported && inputEnabled) {
                moveReported = true
                presenter.store.userActions.onNext(MapEvent.ZoomOutClicked)
            } else if (finished && !inputEnabled) {
                val position = with(location.target) {
                    GeoPoint(latitude, longitude)
                }
                val zoom = location.zoom

                presenter.store.userActions.onNext(MapEvent.MapMoved(position, zoom))
                moveReported = false
            }
        }
    }

}
