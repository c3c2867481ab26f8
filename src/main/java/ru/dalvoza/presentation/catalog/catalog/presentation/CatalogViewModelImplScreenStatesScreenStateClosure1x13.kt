/*
 * A no-argument callback that forwards a share request to the view model's store as the
 * ShareCatalog intent, without any payload.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Intent2 as Intent

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x13(
    private val receiver: CatalogViewModelImpl,
) : () -> Unit {

    override fun invoke() {
        receiver.store.accept(Intent.ShareCatalog)
    }
}
