package ru.dalvoza.presentation.catalog.catalog.presentation;

import y6.c_2;

/**
 * Creates a CatalogComponentImpl bound to a given instance keeper and arguments.
 */
public final class CatalogPresenterFactory implements CatalogComponentImpl.ComponentFactory {
    public final CatalogPresenterDependencies dependencies;

    public CatalogPresenterFactory(CatalogPresenterDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override // ru.dalvoza.presentation.catalog.catalog.presentation.CatalogComponentImpl.ComponentFactory
    public CatalogComponentImpl create(c_2 instanceKeeper, CatalogArguments arguments) {
        CatalogPresenterDependencies catalogPresenterDependencies = this.dependencies;
        // Providers are resolved per call; the order follows the CatalogComponentImpl constructor,
        // with instanceKeeper before arguments.
        return new CatalogComponentImpl(catalogPresenterDependencies.storeFactoryProvider.get(), catalogPresenterDependencies.rxSchedulersProvider.get(), catalogPresenterDependencies.componentFormatterProvider.get(), instanceKeeper, arguments);
    }
}
