package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.State
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogComponent.Event

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x3(
    private val receiver: CatalogViewModelImpl,
    private val state: State,
) : () -> Unit {

    override fun invoke() {
        // toSet drops duplicate segments. The cast throws unless the captured state is Ready.
        receiver.intents.tryEmit(Event.Filter(receiver.arguments.toDomain(), (state as State.Ready).segments.toSet()))
    }
}
