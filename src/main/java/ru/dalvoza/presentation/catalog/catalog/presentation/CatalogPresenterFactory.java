package ru.dalvoza.presentation.catalog.catalog.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

/**
 * Creates a CatalogViewModelImpl bound to a given instance keeper and arguments.
 */
public final class CatalogPresenterFactory implements CatalogViewModelImpl.ComponentFactory {
    public final CatalogPresenterDependencies dependencies;

    public CatalogPresenterFactory(CatalogPresenterDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override // ru.dalvoza.presentation.catalog.catalog.presentation.CatalogViewModelImpl.ComponentFactory
    public CatalogViewModelImpl create(InstanceKeeper instanceKeeper, CatalogArguments arguments) {
        CatalogPresenterDependencies catalogPresenterDependencies = this.dependencies;
        // Providers are resolved per call; the order follows the CatalogViewModelImpl constructor,
        // with instanceKeeper before arguments.
        return new CatalogViewModelImpl(catalogPresenterDependencies.storeFactoryProvider.get(), catalogPresenterDependencies.rxSchedulersProvider.get(), catalogPresenterDependencies.componentFormatterProvider.get(), instanceKeeper, arguments);
    }
}
