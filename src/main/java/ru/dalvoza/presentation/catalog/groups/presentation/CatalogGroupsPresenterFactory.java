package ru.dalvoza.presentation.catalog.groups.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

/**
 * Creates a CatalogGroupsViewModelImpl per instance keeper, resolving both providers on each call.
 */
public final class CatalogGroupsPresenterFactory implements CatalogGroupsViewModelImpl.Factory {
    public final CatalogGroupsDependencies dependencies;

    public CatalogGroupsPresenterFactory(CatalogGroupsDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override // ru.dalvoza.presentation.catalog.groups.presentation.CatalogGroupsViewModelImpl.Factory
    public CatalogGroupsViewModelImpl create(InstanceKeeper instanceKeeper) {
        CatalogGroupsDependencies catalogGroupsDependencies = this.dependencies;
        // Order follows the CatalogGroupsViewModelImpl constructor, with schedulers first.
        return new CatalogGroupsViewModelImpl(catalogGroupsDependencies.rxProvider.get(), catalogGroupsDependencies.storeFactoryProvider.get(), instanceKeeper);
    }
}
