/*
 * A no-argument callback that sends the ShareCatalog intent, without any payload, to the view
 * model's store each time it is invoked.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Intent2 as Intent

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x9(
    private val receiver: CatalogViewModelImpl,
) : () -> Unit {

    override fun invoke() {
        receiver.store.accept(Intent.ShareCatalog)
    }
}
