/*
 * Suspend callback that emits an animated focus request for the point carried by a MoveMapToPoint
 * effect into the fragment's events.
 */
package ru.dalvoza.shops.ui

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.presentation.map.compose.FocusRequest
import ru.dalvoza.shops.domain.ShopsContract

internal class ShopsFragmentExecuteLabelClosure7(
    private val fragment: ShopsFragment,
    private val label: ShopsContract.ShopsEffect
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        // The label must be a MoveMapToPoint, or the cast throws ClassCastException before
        // anything is emitted.
        fragment.events.emit(FocusRequest.FocusPointAnimated((label as ShopsContract.ShopsEffect.MoveMapToPoint).point, 12.0F, true))
    }
}
