/*
 * Events for the address map screen. The camera listener sends MapMoved with the gesture's final
 * target and zoom, and also sends ZoomOutClicked. The other events carry clicks and search
 * results.
 */
package ru.dalvoza.presentation.choose.map.data

import geo.GeoPoint
import ru.dalvoza.domain.order.FullAddressInfo

sealed class MapEvent {

    data class MapMoved(val location: GeoPoint, val zoom: Float) : MapEvent()

    data class AddressFromSearch(val address: FullAddressInfo) : MapEvent()

    object ConfirmClicked : MapEvent()

    object CancelClicked : MapEvent()

    object BackClicked : MapEvent()

    object ZoomInClicked : MapEvent()

    object ZoomOutClicked : MapEvent()
}
