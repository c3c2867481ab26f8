/*
 * Writes each emitted screen state into store.currentState, which the zoom step and the
 * ZoomOutClicked branch later read back.
 */
package ru.dalvoza.presentation.choose.map

import ru.dalvoza.presentation.choose.map.data.MapScreenState

class AddressChooseMapStoreStateClosure2x2(
    private val store: AddressChooseMapStore,
) : (MapScreenState) -> Unit {
    override fun invoke(currentState: MapScreenState) {
        store.currentState = currentState
    }
}
