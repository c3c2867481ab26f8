/*
 * A sort-change callback. It forwards the ProductsSort it is given on each call, unchanged, to the
 * store as SortUpdated, and it captures only the view model.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Intent2 as Intent

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x4(
    private val receiver: CatalogViewModelImpl,
) : (ProductsSort) -> Unit {

    override fun invoke(sort: ProductsSort) {
        receiver.store.accept(Intent.SortUpdated(sort))
    }
}
