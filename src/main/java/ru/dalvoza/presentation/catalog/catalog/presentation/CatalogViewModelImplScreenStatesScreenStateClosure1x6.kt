/*
 * A category-selection callback. The CatalogNode passed on each call is wrapped in a Category
 * event and emitted with tryEmit into the view model's intents.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.domain.catalog.CatalogNode as Category
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogComponent.Event

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x6(
    private val receiver: CatalogViewModelImpl,
) : (Category) -> Unit {
    override fun invoke(category: Category) {
        receiver.intents.tryEmit(Event.Category(category))
    }
}
