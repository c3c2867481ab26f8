/*
 * A no-argument callback that emits Search into the view model's intents through tryEmit and
 * ignores its Boolean result.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogComponent.Event

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x11(
    private val receiver: CatalogViewModelImpl,
) : () -> Unit {

    override fun invoke() {
        receiver.intents.tryEmit(Event.Search)
    }
}
