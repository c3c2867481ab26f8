package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.presentation.catalog.catalog.domain.CatalogStoreFactoryCreateClosure

/**
 * Builds the store factory from the same launch arguments the screen was opened with.
 */
internal class CatalogViewModelImplStoreClosure(private val viewModel: CatalogViewModelImpl) : () -> Any {
    override fun invoke() = CatalogStoreFactoryCreateClosure(viewModel.storeFactory.createFactory(viewModel.arguments))
}
