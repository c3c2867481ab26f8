/*
 * A no-argument callback that emits Close into the view model's intents through tryEmit and
 * discards the result.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogComponent.Event

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x12(
    private val receiver: CatalogViewModelImpl,
) : () -> Unit {

    override fun invoke() {
        receiver.intents.tryEmit(Event.Close)
    }
}
