/*
 * Supplies the catalog feature: each call asks the view model's store factory for a store built
 * from its arguments and wraps it in CatalogStoreFactoryCreateClosure.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogStoreFactoryCreateClosure

internal class CatalogViewModelImplStoreClosure(private val viewModel: CatalogViewModelImpl) : () -> CatalogFeature {
    override fun invoke() = CatalogStoreFactoryCreateClosure(viewModel.storeFactory.create(viewModel.arguments))
}
