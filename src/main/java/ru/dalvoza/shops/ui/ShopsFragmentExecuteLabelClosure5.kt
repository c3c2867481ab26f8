/*
 * Suspend callback that emits FocusRequest.FocusAll into the fragment's events when invoked; the
 * scope argument is not used.
 */
package ru.dalvoza.shops.ui

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.presentation.map.compose.FocusRequest

internal class ShopsFragmentExecuteLabelClosure5(
    private val fragment: ShopsFragment
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        fragment.events.emit(FocusRequest.FocusAll)
    }
}
