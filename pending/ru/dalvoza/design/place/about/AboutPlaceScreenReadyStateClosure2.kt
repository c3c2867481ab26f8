/*
 * Re-invokes ReadyState with the captured state and marker icons whenever Compose restarts this
 * scope.
 */
package ru.dalvoza.design.place.about

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class AboutPlaceScreenReadyStateClosure2(
    private val state: AboutPlaceState.Ready,
    private val normalMarkerIconRes: Int?,
    private val selectedMarkerIconRes: Int?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // force is ignored; ORing 1 into changed sets the forced bit before the call.
        ReadyState(
            state,
            normalMarkerIconRes,
            selectedMarkerIconRes,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}
