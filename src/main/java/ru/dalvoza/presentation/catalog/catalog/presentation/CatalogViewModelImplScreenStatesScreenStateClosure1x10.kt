/*
 * A callback that asks the store to load more products, using the page from the state captured at
 * construction.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Intent2 as Intent
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.State

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x10(
    private val receiver: CatalogViewModelImpl,
    private val state: State,
) : () -> Unit {

    override fun invoke() {
        // The page comes from the captured state, not the current one. The cast throws unless that
        // state is Ready.
        receiver.store.accept(Intent.LoadMoreProducts((state as State.Ready).page))
    }
}
