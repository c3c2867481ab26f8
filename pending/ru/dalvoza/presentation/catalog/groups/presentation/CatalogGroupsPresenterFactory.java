package ru.dalvoza.presentation.catalog.groups.presentation;

import y6.c_2;

/**
 * Creates a CatalogGroupsComponent per instance keeper, resolving both providers on each call.
 */
public final class CatalogGroupsPresenterFactory implements CatalogGroupsComponent.Factory {
    public final CatalogGroupsDependencies dependencies;

    public CatalogGroupsPresenterFactory(CatalogGroupsDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override // ru.dalvoza.presentation.catalog.groups.presentation.CatalogGroupsComponent.Factory
    public CatalogGroupsComponent create(c_2 instanceKeeper) {
        CatalogGroupsDependencies catalogGroupsDependencies = this.dependencies;
        // Order follows the CatalogGroupsComponent constructor, with schedulers first.
        return new CatalogGroupsComponent(catalogGroupsDependencies.rxProvider.get(), catalogGroupsDependencies.storeFactoryProvider.get(), instanceKeeper);
    }
}
