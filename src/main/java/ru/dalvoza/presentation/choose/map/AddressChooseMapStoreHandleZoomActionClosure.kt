/*
 * Wraps zoom handling in Observable.fromCallable. CameraStateCallable therefore runs only when the
 * stream is subscribed and emits its one result, and an exception it throws becomes an error of
 * this stream.
 */
package ru.dalvoza.presentation.choose.map

import io.reactivex.Observable
import ru.dalvoza.presentation.choose.map.data.MapEvent
import ru.dalvoza.presentation.choose.map.data.MapOptions
import ru.dalvoza.presentation.choose.map.data.MapScreenState

internal class AddressChooseMapStoreHandleZoomActionClosure(
    private val store: AddressChooseMapStore,
    private val userAction: MapEvent,
) : (MapOptions) -> Observable<MapScreenState> {

    override fun invoke(mapOptions: MapOptions): Observable<MapScreenState> {
        return Observable.fromCallable(CameraStateCallable(store, userAction, mapOptions))
    }
}
