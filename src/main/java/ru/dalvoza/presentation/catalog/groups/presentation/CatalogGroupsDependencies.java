/*
 * Holds the scheduler provider and the store factory provider that CatalogGroupsPresenterFactory
 * resolves each time it creates a view model.
 */
package ru.dalvoza.presentation.catalog.groups.presentation;

import javax.inject.Provider;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStoreFactory;

public final class CatalogGroupsDependencies {
    public final Provider<RxSchedulers> rxProvider;
    public final Provider<CatalogGroupsStoreFactory.Provider> storeFactoryProvider;

    /**
     * Both parameters are raw Providers, so only the argument order decides which field each
     * provider lands in.
     */
    public CatalogGroupsDependencies(Provider rxProvider, Provider storeFactoryProvider) {
        this.rxProvider = rxProvider;
        this.storeFactoryProvider = storeFactoryProvider;
    }
}
