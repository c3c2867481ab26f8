package ru.dalvoza.presentation.catalog.groups.presentation;

import mi.Provider;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStoreFactory;

/**
 * Providers for CatalogGroupsComponent: schedulers and a store factory provider.
 */
public final class CatalogGroupsDependencies {
    public final Provider<RxSchedulers> rxProvider;
    public final Provider<CatalogGroupsStoreFactory.Provider> storeFactoryProvider;

    public CatalogGroupsDependencies(vh.g_2 rxProvider, vh.d_2 storeFactoryProvider) {
        this.rxProvider = rxProvider;
        this.storeFactoryProvider = storeFactoryProvider;
    }
}
