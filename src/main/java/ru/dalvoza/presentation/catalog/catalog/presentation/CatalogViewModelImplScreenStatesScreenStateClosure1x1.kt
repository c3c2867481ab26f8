/*
 * A no-argument callback that sends Retry to the view model's store on every call. It captures
 * nothing but the view model.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Intent2 as Intent

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x1(
    private val receiver: CatalogViewModelImpl,
) : () -> Unit {

    override fun invoke() {
        receiver.store.accept(Intent.Retry)
    }
}
