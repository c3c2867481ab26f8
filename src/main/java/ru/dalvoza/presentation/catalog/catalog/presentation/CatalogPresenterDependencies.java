package ru.dalvoza.presentation.catalog.catalog.presentation;

import appinfo.ApplicationInfo;

import javax.inject.Provider;

import ru.dalvoza.customer.presentation.di.InstanceProvider;
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogStoreFactory;

/**
 * Providers for CatalogViewModelImpl; field names differ from the types they carry.
 */
public final class CatalogPresenterDependencies {
    public final Provider<CatalogFormatter> componentFormatterProvider;
    public final Provider<CatalogStoreFactory.StoreFactoryProvider> rxSchedulersProvider;
    public final Provider<ApplicationInfo> storeFactoryProvider;

    /**
     * The second argument supplies the StoreFactoryProvider, while the first one supplies
     * ApplicationInfo.
     */
    public CatalogPresenterDependencies(Provider storeFactoryProvider, Provider rxSchedulersProvider, InstanceProvider componentFormatterProvider) {
        this.storeFactoryProvider = storeFactoryProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.componentFormatterProvider = (Provider) componentFormatterProvider;
    }
}
