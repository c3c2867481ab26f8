package ru.dalvoza.presentation.catalog.catalog.presentation;

import kl.ApplicationInfo;

import mi.Provider;

import ru.dalvoza.customer.presentation.di.InstanceProvider;
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogStoreFactory;

/**
 * Providers for CatalogComponentImpl; field names differ from the types they carry.
 */
public final class CatalogPresenterDependencies {
    public final Provider<CatalogFormatter> componentFormatterProvider;
    public final Provider<CatalogStoreFactory.StoreFactoryProvider> rxSchedulersProvider;
    public final Provider<ApplicationInfo> storeFactoryProvider;

    /**
     * The vh.d_2 argument supplies the StoreFactoryProvider, while the vh.g_2 one supplies
     * ApplicationInfo.
     */
    public CatalogPresenterDependencies(vh.g_2 storeFactoryProvider, vh.d_2 rxSchedulersProvider, InstanceProvider componentFormatterProvider) {
        this.storeFactoryProvider = storeFactoryProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.componentFormatterProvider = componentFormatterProvider;
    }
}
